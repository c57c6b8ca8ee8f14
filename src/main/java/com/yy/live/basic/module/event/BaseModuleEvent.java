/*
 * Base for module events that carry a list of target component/module pairs alongside their own
 * payload. Callers fill the list by chaining addTargetModule, and receivers read it through
 * getTargets. HitChecker lets a receiver decide from an event whether its callback should fire.
 */
package com.yy.live.basic.module.event;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * 有target字段的模块发送的Event数据结构基类
 *
 */
public abstract class BaseModuleEvent {

    /**
     * 用来过滤Event是否为这些Module处理
     */
    private final List<TargetModuleIdentification> mTargets = new LinkedList<>();

    /**
     * Appends without checking for duplicates or null; returns this so several targets can be
     * chained.
     */
    public BaseModuleEvent addTargetModule(TargetModuleIdentification targetModuleIdentification) {
        mTargets.add(targetModuleIdentification);
        return this;
    }

    /**
     * Wraps both names in a new TargetModuleIdentification and delegates to the single-argument
     * overload.
     */
    public BaseModuleEvent addTargetModule(@NonNull String component, @NonNull String module) {
        addTargetModule(new TargetModuleIdentification(component, module));
        return this;
    }

    @NonNull
    public List<TargetModuleIdentification> getTargets() {

        // Returns the backing list itself, so a caller's changes to it change this event's
        // targets.
        return mTargets;
    }

    /**
     * 用来过滤是否需要发出给注册的Module返回的参数信息类
     */
    public static class TargetModuleIdentification {
        @NonNull private final String component;
        @NonNull private final String module;

        /**
         * Both names are fixed once set, making each instance an unchanging component/module pair.
         */
        public TargetModuleIdentification(@NonNull String component, @NonNull String module) {
            this.component = component;
            this.module = module;
        }

        @NonNull
        public String getComponent() {
            return component;
        }

        @NonNull
        public String getModule() {
            return module;
        }
    }

    public interface HitChecker{
        /**
         *  判断某个Event是否需要触发registerCallback
         * @return 返回true则触发onReceiveModuleEvent
         *          如果返回false,则不触发onReceiveModuleEvent
         */
        boolean isEventHit(@NonNull BaseModuleEvent setEvent);
    }
}
