/*
 * Before any bean is created, collects the package of AccessAccesser and the packages of all
 * @Configuration bean definitions already registered. It scans those packages for interfaces
 * annotated @EasyAccesser and registers one bean per interface, whose instance supplier builds a
 * JDK proxy. Each proxy call, other than equals, hashCode and toString, is forwarded at call time
 * to the IDataAccesser bean looked up in the bean factory that setBeanFactory stored. A bean's
 * name is the annotation value, or the decapitalised simple interface name when that value is
 * empty.
 */
package com.melneren.easy.access.supports;

import com.melneren.easy.access.accesser.AccessAccesser;
import com.melneren.easy.access.annotations.EasyAccesser;
import com.melneren.easy.access.interfaces.IDataAccesser;

import java.beans.Introspector;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * 扫描@EasyAccesser接口，为每个接口注册代理bean
 *
  */
@Component
public class AccesserRegistrar implements BeanDefinitionRegistryPostProcessor, BeanFactoryAware {

    /**
     * Set through BeanFactoryAware and read only inside proxy calls, so the IDataAccesser lookup
     * waits until a method is first invoked.
     */
    private BeanFactory beanFactory;

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
        //调用方@Configuration所在包及AccessAccesser所在包
        Set<String> packages = new LinkedHashSet<>();
        // LinkedHashSet keeps scan order and drops a package named by several configuration
        // classes.
        packages.add(AccessAccesser.class.getPackage().getName());
        for (String name : registry.getBeanDefinitionNames()) {
            BeanDefinition definition = registry.getBeanDefinition(name);
            // Only definitions that carry annotation metadata qualify; for example the Example
            // configuration adds package example, which is how PersonAccesser is found.
            if (definition instanceof AnnotatedBeanDefinition
                    && ((AnnotatedBeanDefinition) definition).getMetadata().isAnnotated(Configuration.class.getName())) {
                packages.add(ClassUtils.getPackageName(((AnnotatedBeanDefinition) definition).getMetadata().getClassName()));
            }
        }

        // Default filters are off, so only the EasyAccesser filter selects. isCandidateComponent
        // is overridden because Spring's default rejects interfaces, and here only interfaces are
        // kept.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
                return beanDefinition.getMetadata().isInterface();
            }
        };
        scanner.addIncludeFilter(new AnnotationTypeFilter(EasyAccesser.class));

        // A set, so an interface reached from overlapping packages, such as a package and its
        // subpackage, is registered once rather than twice under the same name.
        Set<String> faces = new LinkedHashSet<>();
        for (String pkg : packages) {
            for (BeanDefinition candidate : scanner.findCandidateComponents(pkg)) {
                faces.add(candidate.getBeanClassName());
            }
        }
        for (String faceName : faces) {
            Class<?> face = ClassUtils.resolveClassName(faceName, getClass().getClassLoader());
            String name = face.getAnnotation(EasyAccesser.class).value();
            // Example: PersonAccesser with an empty value is registered as personAccesser;
            // Introspector leaves names whose first two letters are capitals unchanged.
            registry.registerBeanDefinition(name.isEmpty() ? Introspector.decapitalize(face.getSimpleName()) : name,
                    new RootBeanDefinition((Class<Object>) face, () -> newProxy(face)));
        }
    }

    /**
     * 接口代理，调用转交DataAccesser
     */
    private Object newProxy(Class<?> face) {
        // The supplier runs when the singleton is created, so each interface bean is one proxy
        // implementing only that interface.
        return Proxy.newProxyInstance(face.getClassLoader(), new Class<?>[]{face}, (proxy, method, args) -> {
            // Object methods are answered locally so they never reach the data accesser; equality
            // and hash code go by proxy identity.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        // A proxy dispatches only equals, hashCode and toString from Object, so
                        // this branch is toString.
                        return face.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
            }
            // doAccess declares Exception, so a checked exception the interface method does not
            // declare reaches the caller wrapped in UndeclaredThrowableException.
            return beanFactory.getBean(IDataAccesser.class).doAccess(face, method, args);
        });
    }

    /**
     * Nothing to do after the registry phase; all registration happens in
     * postProcessBeanDefinitionRegistry.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }
}
