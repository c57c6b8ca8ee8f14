/*
 * Base for ShowUserCardAction processors: it fixes the handled action class, so subclasses only
 * implement process, which returns the Boolean result.
 */
package com.yy.live.module.reactnativeAction;

import android.support.annotation.NonNull;

import com.yy.mobile.model.Processor;
import com.yymobile.core.rn.ShowUserCardAction;

public abstract class RNActionProcessor implements Processor<ShowUserCardAction,Boolean>{
    
    @Override
    public @NonNull Class<ShowUserCardAction> getActionClass() {
        return ShowUserCardAction.class;
    }
}
