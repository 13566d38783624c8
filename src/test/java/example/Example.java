/*
 * Spring configuration for the example program and the tests. It scans com.melneren.easy so the
 * library's beans, including the registrar, are created, enables AspectJ proxies, and supplies the
 * DBConnection over an H2 in-memory database. It also declares the Person entity, the PersonSql
 * provider and the PersonAccesser interface, whose methods show each way of giving SQL. The
 * registrar finds PersonAccesser because package example is the package of this @Configuration
 * class, and main calls each method in turn on one context.
 */
package example;

import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easy.access.abstracts.AbstractAccesser;
import com.melneren.easy.access.accesser.AccessAccesser;
import com.melneren.easy.access.annotations.EasyAccesser;
import com.melneren.easy.access.defaults.annotations.Delete;
import com.melneren.easy.access.defaults.annotations.Insert;
import com.melneren.easy.access.defaults.annotations.SQL;
import com.melneren.easy.access.defaults.annotations.SQLProvider;
import com.melneren.easy.access.defaults.annotations.Select;
import com.melneren.easy.access.defaults.annotations.Update;
import com.melneren.easy.access.interfaces.DBConnection;
import com.melneren.easy.database.enums.SqlType;
import com.melneren.easy.database.local.Page;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * README示例：调用方的配置、实体、访问接口及调用
 */
@Configuration
@ComponentScan("com.melneren.easy")
@EnableAspectJAutoProxy
public class Example {

    /**
     * 调用方自己的数据库连接：H2内存库（MySQL模式），建表用JDBC
     */
    @Bean
    public DBConnection dbConnection() throws SQLException {
        // MODE=MySQL accepts MySQL-style SQL such as limit. DATABASE_TO_LOWER makes unquoted names
        // lower case, so row map keys read id, name and age.
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:example;MODE=MySQL;DATABASE_TO_LOWER=TRUE");
        try (Statement st = conn.createStatement()) {
            // The table is dropped and recreated on every context start, so each new context
            // begins with an empty table even if the in-memory database is still open from an
            // earlier one.
            st.execute("drop table if exists person");
            st.execute("create table person (id bigint primary key, name varchar(50), nick_name varchar(50), age int)");
        }
        // Every getConn call returns this one connection.
        return () -> conn;
    }

    public static class Person {
        /**
         * Marks id as the key used by updateById, deleteById and deleteByIds.
         */
        @TableId
        public Long id;
        public String name;
        /**
         * Stored in column nick_name, which the CRUD calls and conditions use.
         */
        public String nickName;
        public Integer age;

        public Person() {
        }

        public Person(Long id, String name, String nickName, Integer age) {
            this.id = id;
            this.name = name;
            this.nickName = nickName;
            this.age = age;
        }

        @Override
        public String toString() {
            // The exact text the tests compare against; null fields print as null.
            return "Person(" + id + ", " + name + ", " + nickName + ", " + age + ")";
        }
    }

    public static class PersonSql {
        /**
         * Supplies the template for byNick; #{nick} matches the accesser method's parameter name.
         */
        public String byNick(String nick) {
            return "select * from person where nick_name = #{nick}";
        }
    }

    @EasyAccesser(todo = "人员表访问")
    public interface PersonAccesser extends AbstractAccesser<Person> {
        @Select("select * from person where name = #{name}")
        Person findByName(String name);

        /**
         * order by id keeps list order stable for the expected strings.
         */
        @Select("select * from person where age >= #{age} order by id")
        List<Person> findOlder(int age);

        /**
         * Long because H2 returns count(*) as bigint.
         */
        @Select("select count(*) from person where age >= #{age}")
        Long countOlder(int age);

        @Insert("insert into person (id, name, age) values (#{id}, #{name}, #{age})")
        boolean add(long id, String name, int age);

        @Update("update person set age = #{age} where name = #{name}")
        int setAge(String name, int age);

        @Delete("delete from person where name = #{name}")
        boolean removeByName(String name);

        @SQL(value = "update person set nick_name = #{nick} where id = #{id}", sqlType = SqlType.Update)
        boolean nick(long id, String nick);

        /**
         * With one selected column and an Object return, the name value itself comes back.
         */
        @SQL("select name from person where id = #{id}")
        Object nameOf(long id);

        /**
         * A raw Map return keeps the whole two-column row.
         */
        @Select("select name, age from person where id = #{id}")
        Map rowOf(long id);

        @SQLProvider(method = "byNick", type = PersonSql.class)
        Person byNick(String nick);

        /**
         * pageNum and pageSize do not appear in the template; the tests expect them to page the
         * rows and Page to carry the total.
         */
        @Select("select * from person")
        Page<Person> page(int pageNum, int pageSize);

        /**
         * Nested query in upper case; the paging test expects its total to be 2, counting only the
         * rows it selects.
         */
        @Select("SELECT name FROM person WHERE name IN (SELECT name FROM person WHERE age > 26)")
        Page<Person> older(int pageNum, int pageSize);

        @Select("select * from person order by id")
        List<Person> list(int pageNum, int pageSize);

        @Select("select * from person order by id")
        List<Person> all();
    }

    /**
     * try-with-resources closes the context; the calls run in order on one shared table and print
     * each result.
     */
    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
            PersonAccesser persons = context.getBean(PersonAccesser.class);
            AccessAccesser access = context.getBean(AccessAccesser.class);
            System.out.println("insert: " + persons.insert(new Person(1L, "Tom", "tommy", 30)));
            System.out.println("insertBatch: " + persons.insertBatch(Arrays.asList(new Person(2L, "Ann", null, 25), new Person(3L, "Bob", "bobby", 41))));
            System.out.println("add: " + persons.add(4, "Eve", 19));
            System.out.println("setAge: " + persons.setAge("Eve", 20));
            System.out.println("nick: " + persons.nick(2, "annie"));
            System.out.println("findByName: " + persons.findByName("Ann"));
            System.out.println("byNick: " + persons.byNick("bobby"));
            System.out.println("nameOf: " + persons.nameOf(4));
            System.out.println("rowOf: " + persons.rowOf(4));
            System.out.println("findOlder: " + persons.findOlder(25));
            System.out.println("countOlder: " + persons.countOlder(25));
            System.out.println("removeByName: " + persons.removeByName("Eve"));
            // A null condition map is accepted and gives no where clause.
            System.out.println("selectList: " + persons.selectList(null));
            System.out.println("access.update: " + access.update("update person set age = age + 1"));
            System.out.println("access.select: " + access.select("select id, name, age from person order by id"));
            System.out.println("access.selectOne: " + access.selectOne("select count(*) from person"));
            // Three rows remain after Eve is removed, so page 2 of size 2 holds one row and the
            // total is 3.
            Page<Person> page = persons.page(2, 2);
            System.out.println("page(2, 2): " + page.getData() + ", total " + page.getTotal());
        }
    }
}
