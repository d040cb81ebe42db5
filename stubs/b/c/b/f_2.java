// Stand-in for a custom tabs session: there is no browser service to bind to, so it holds nothing.
package b.c.b;

public class f_2 {
}
