/*
 * Drives the library end to end through a Spring context built from Example, using its in-memory
 * person table. Each test calls start, which can also register interceptor beans, refreshes the
 * context and fetches the PersonAccesser proxy and AccessAccesser. start then inserts Tom (id 1)
 * and Ann (id 2) in one batch, and stop closes the context after every test. Because Example
 * recreates the table on each start, no test sees another test's rows.
 */
package example;

import com.melneren.easy.access.abstracts.AbstractSqlAssembler;
import com.melneren.easy.access.accesser.AccessAccesser;
import com.melneren.easy.access.interceptors.ResultInterceptor;
import com.melneren.easy.access.interceptors.SqlInterceptor;
import com.melneren.easy.access.interfaces.DBConnection;
import com.melneren.easy.database.local.Page;

import example.Example.Person;
import example.Example.PersonAccesser;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 经由与README示例相同的Spring容器调用
 */
class AccessTest {

    /**
     * All three fields are set by start, so every test calls it before using them.
     */
    private AnnotationConfigApplicationContext context;

    private PersonAccesser persons;

    private AccessAccesser access;

    /**
     * Appends limit 1 only for findOlder and returns null for other methods; the interceptors test
     * expects findOlder(0) to give one row instead of two.
     */
    public static class LimitOne implements SqlInterceptor {
        @Override
        public String doInterceptor(Method method, String sql) {
            return "findOlder".equals(method.getName()) ? sql + " limit 1" : null;
        }
    }

    /**
     * Gives replaced for nameOf, which the test then expects as the method's result; other methods
     * get null.
     */
    public static class Replace implements ResultInterceptor {
        @Override
        public String doInterceptor(AbstractSqlAssembler assembler, Object result) {
            return "nameOf".equals(assembler.getMethod().getName()) ? "replaced" : null;
        }
    }

    private void start(Class<?>... beans) {
        context = new AnnotationConfigApplicationContext();
        context.register(Example.class);
        // Extra beans are registered before refresh so they are part of the context when it
        // starts.
        Arrays.stream(beans).forEach(context::register);
        context.refresh();
        persons = context.getBean(PersonAccesser.class);
        access = context.getBean(AccessAccesser.class);
        // Seeds rows (1, Tom, tommy, 30) and (2, Ann, null, 25), which the expected strings below
        // depend on.
        assertTrue(persons.insertBatch(Arrays.asList(new Person(1L, "Tom", "tommy", 30), new Person(2L, "Ann", null, 25))));
    }

    @AfterEach
    void stop() {
        context.close();
    }

    private String all() {
        // An empty condition map gives no where clause, so every row is returned and printed
        // through Person.toString.
        return persons.selectList(Collections.emptyMap()).toString();
    }

    @Test
    void crudOfAbstractAccesser() {
        start();
        assertTrue(persons.insert(new Person(3L, "Bob", null, 41)));
        // Only non-null fields are updated, so Bob keeps his name and age and gains the nick
        // bobby.
        assertTrue(persons.updateById(new Person(3L, null, "bobby", null)));
        // Person 1 gets age 31 and person 2 gets nick annie in one batch.
        assertTrue(persons.updateBatchById(Arrays.asList(new Person(1L, null, null, 31), new Person(2L, null, "annie", null))));
        assertEquals("[Person(1, Tom, tommy, 31), Person(2, Ann, annie, 25), Person(3, Bob, bobby, 41)]", all());
        // The map key is the column name nick_name, not the field name.
        assertEquals("Person(3, Bob, bobby, 41)", persons.selectOne(Collections.singletonMap("nick_name", "bobby")).toString());
        assertEquals(1, persons.selectList(Collections.singletonMap("age", 25)).size());
        assertTrue(persons.deleteById(3L));
        assertTrue(persons.deleteByIds(Arrays.asList(1L, 2L)));
        assertEquals("[]", all());
    }

    @Test
    void templates() {
        start();
        assertTrue(persons.add(3, "Eve", 19));
        // The int return is 1 for any result other than false.
        assertEquals(1, persons.setAge("Eve", 20));
        assertEquals("Person(3, Eve, null, 20)", persons.findByName("Eve").toString());
        // No matching row gives null rather than an exception.
        assertNull(persons.findByName("Nobody"));
        // A two-column row stays a map, with keys in select order and lower case.
        assertEquals("{name=Eve, age=20}", persons.rowOf(3).toString());
        // age >= 26 matches only Tom.
        assertEquals("[Person(1, Tom, tommy, 30)]", persons.findOlder(26).toString());
        // The single count(*) column is unwrapped to its Long value, 3 after Eve was added.
        assertEquals(3L, persons.countOlder(0));
        assertTrue(persons.removeByName("Eve"));
        assertEquals(2L, persons.countOlder(0));
    }

    @Test
    void sqlWithItsTypeAndProvider() {
        start();
        assertTrue(persons.nick(2, "annie"));
        // nameOf selects one column, so only the name value is returned.
        assertEquals("Ann", persons.nameOf(2));
        assertEquals("Person(2, Ann, annie, 25)", persons.byNick("annie").toString());
    }

    @Test
    void accessAccesser() {
        start();
        assertEquals(1, access.insert("insert into person (id, name, age) values (3, 'Bob', 41)"));
        assertEquals(1, access.update("update person set age = 42 where id = 3"));
        // The missing table makes the update fail; the test expects the failure wrapped in
        // UndeclaredThrowableException, the form a JDK proxy gives to an undeclared checked
        // exception.
        assertThrows(UndeclaredThrowableException.class, () -> access.update("update nothing set age = 1"));
        List<?> rows = access.select("select id, name from person where age > 40");
        // H2 returns the bigint id as Long 3.
        assertEquals(3L, ((Map<?, ?>) rows.get(0)).get("id"));
        assertEquals(1, access.delete("delete from person where id = 3"));
        // Two rows remain after Bob is deleted; the single count value is unwrapped.
        assertEquals(2L, access.selectOne("select count(*) from person"));
    }

    @Test
    void interceptors() {
        start(LimitOne.class, Replace.class);
        // Without LimitOne, age >= 0 would match both seeded rows.
        assertEquals(1, persons.findOlder(0).size());
        assertEquals("replaced", persons.nameOf(1));
    }

    @Test
    void batchRollsBackWhole() throws Exception {
        start();
        // The second row reuses id 1, so the whole batch must fail and Bob must not be kept.
        assertFalse(persons.insertBatch(Arrays.asList(new Person(3L, "Bob", null, 41), new Person(1L, "Dup", null, 1))));
        assertEquals("[Person(1, Tom, tommy, 30), Person(2, Ann, null, 25)]", all());
        // Auto-commit must be back on after the batch's transaction.
        assertTrue(context.getBean(DBConnection.class).getConn().getAutoCommit());
    }

    @Test
    void pagingThroughTheAspect() {
        start();
        assertTrue(persons.insert(new Person(3L, "Bob", null, 41)));
        // Page 1 of size 2 holds the first two of three rows, and the total counts all 3.
        Page<Person> first = persons.page(1, 2);
        assertEquals("[Person(1, Tom, tommy, 30), Person(2, Ann, null, 25)] 3", first.getData() + " " + first.getTotal());
        assertEquals("[Person(3, Bob, null, 41)]", persons.page(2, 2).getData().toString());
        // The same paging arguments also cut a plain List return.
        assertEquals("[Person(3, Bob, null, 41)]", persons.list(2, 2).toString());
        // The total counts rows of the nested query, Tom and Bob with age > 26, even though the
        // page size is 1.
        assertEquals(2L, persons.older(1, 1).getTotal());
        // A method without paging parameters returns every row.
        assertEquals("[Person(1, Tom, tommy, 30), Person(2, Ann, null, 25), Person(3, Bob, null, 41)]", persons.all().toString());
        assertTrue(persons.deleteByIds(Arrays.asList(1L, 2L, 3L)));
        // With no rows, page returns null rather than an empty page.
        assertNull(persons.page(1, 2));
    }
}
