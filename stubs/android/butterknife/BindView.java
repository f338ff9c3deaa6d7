// Stand-in for ButterKnife 8.0.x: the @BindView field annotation. The checked-in
// *$$ViewBinder classes do the binding, so nothing reads this at run time.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /** View id to bind the field to. */
    int value();
}
