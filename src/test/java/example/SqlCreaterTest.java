/*
 * Checks SQL text and bound values without a database. crud builds a DefaultSqlAssembler over
 * UserAccount for one inherited AbstractAccesser method, and check compares the assembler's getSql
 * and getValues with the expected text and value list. UserAccount exercises @TableId and
 * @TableField renaming, underscoring of realName and skipping of a static field. Template checks
 * that values follow placeholder order rather than parameter order.
 */
package example;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easy.access.abstracts.AbstractAccesser;
import com.melneren.easy.access.abstracts.AbstractSqlAssembler;
import com.melneren.easy.access.defaults.DefaultSqlAssembler;
import com.melneren.easy.access.defaults.annotations.Select;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * SqlCreater、AccessParser及模版解析的规则
 */
class SqlCreaterTest {

    static class UserAccount {
        /**
         * Static, so it must never turn into a column.
         */
        static final long serialVersionUID = 1L;
        @TableId("uid")
        Long id;
        @TableField("nick")
        String name;
        String realName;
        Integer age;

        UserAccount(Long id, String name, String realName, Integer age) {
            this.id = id;
            this.name = name;
            this.realName = realName;
            this.age = age;
        }
    }

    interface Template {
        @Select("select * from t where a = #{a} and b = #{ b } or a = #{a}")
        List<Map<String, Object>> find(int b, String a);
    }

    private static AbstractSqlAssembler crud(String name, Object arg) throws Exception {
        // Picks the parameter type for getMethod: select methods take Map, names ending in s or
        // containing Batch take List, and the rest take Object. For example deleteByIds gives List
        // and updateById gives Object.
        Class<?> argType = name.startsWith("select") ? Map.class : name.endsWith("s") || name.contains("Batch") ? List.class : Object.class;
        return new DefaultSqlAssembler(UserAccount.class, AbstractAccesser.class.getMethod(name, argType), new Object[]{arg});
    }

    /**
     * Values are compared as an ordered list, so their order matters as much as their content.
     */
    private static void check(AbstractSqlAssembler assembler, String sql, Object... values) {
        assertEquals(sql, assembler.getSql());
        assertEquals(Arrays.asList(values), assembler.getValues());
    }

    @Test
    void crudStatementsAndValues() throws Exception {
        // a has a null age and b a null realName, so each statement lists only its non-null
        // columns.
        UserAccount a = new UserAccount(1L, "a", "A a", null);
        UserAccount b = new UserAccount(2L, "b", null, 30);
        check(crud("insert", a), "insert into user_account (uid, nick, real_name) values (?, ?, ?)", 1L, "a", "A a");
        // The id is left out of set and bound last.
        check(crud("updateById", b), "update user_account set nick = ?, age = ? where uid = ?", "b", 30, 2L);
        // Batch statements are joined with ; and their values concatenated in the same order.
        check(crud("insertBatch", Arrays.asList(a, b)), "insert into user_account (uid, nick, real_name) values (?, ?, ?);"
                + "insert into user_account (uid, nick, age) values (?, ?, ?)", 1L, "a", "A a", 2L, "b", 30);
        check(crud("updateBatchById", Arrays.asList(a, b)), "update user_account set nick = ?, real_name = ? where uid = ?;"
                + "update user_account set nick = ?, age = ? where uid = ?", "a", "A a", 1L, "b", 30, 2L);
        // Ids are bound as given: the int 5 stays Integer 5.
        check(crud("deleteById", 5), "delete from user_account where uid = ?", 5);
        check(crud("deleteByIds", Arrays.asList(5, 6)), "delete from user_account where uid in (?, ?)", 5, 6);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("nick", "a");
        params.put("age", 30);
        check(crud("selectOne", params), "select * from user_account where nick = ? and age = ?", "a", 30);
        // An empty map gives no where clause and no values.
        check(crud("selectList", Collections.emptyMap()), "select * from user_account");
    }

    @Test
    void templateTurnsPlaceholdersIntoValuesInOrder() throws Exception {
        // A null tClass is accepted for templates. Arguments 2 and x go to parameters b and a, yet
        // the values follow the placeholders: x, 2, x.
        AbstractSqlAssembler assembler = new DefaultSqlAssembler(null, Template.class.getMethod("find", int.class, String.class), new Object[]{2, "x"});
        check(assembler, "select * from t where a = ? and b = ? or a = ?", "x", 2, "x");
    }
}
