/*
 * Captures T at run time from the subclass's generic superclass. Use it as an anonymous subclass,
 * e.g. new TypeParser<List<User>>() {}, so the type argument is recorded. A subclass that does not
 * directly name a type argument fails the cast when it is created.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A parser for HttpRequest.asParser: a subclass names the answer's type as its type argument. */
public abstract class TypeParser<T> {
    final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
