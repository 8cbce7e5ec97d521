/* Stand-in for the support library's DefaultItemAnimator (shrunk name s): rows change without animation here. */
package android.support.v7.widget;

public class s {
}
