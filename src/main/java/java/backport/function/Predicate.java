package java.backport.function;

/**
 * java.util.function.Predicate for the port's users: ServiceUtils filters the services it finds with
 * one, AttributedData and BridgeUtils the text attributes.
 */
@FunctionalInterface
public interface Predicate<T> {

    boolean test(T t);
}
