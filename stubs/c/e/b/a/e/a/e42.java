package c.e.b.a.e.a;

/**
 * Stand-in under a shrunk Play services name: the type of the values StringHelper.validateAndPut
 * puts.
 */
public class e42 {
}
