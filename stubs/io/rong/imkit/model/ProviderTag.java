// Stand-in for RongCloud IMKit: ProviderTag, names the content class a message template shows.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();
    boolean showPortrait() default true;
    boolean centerInHorizontal() default false;
    boolean showProgress() default true;
    boolean showWarning() default true;
    boolean showSummaryWithName() default true;
}
