// Stand-in for a compiler-made boolean holder (kotlin.jvm.internal): only the members this project calls.
package kotlin.jvm.internal;

public final class o_2 {
    public boolean a;
}
