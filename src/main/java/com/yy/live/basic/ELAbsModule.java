/*
 * Declares the lifecycle contract a module implements on top of IEntModule, ModuleLifeCycle and
 * ModuleEventOperator. It covers set-up through onPreCreateView and init, back-press subscription
 * and handling, visibility callbacks, a persist flag and a unique module name.
 */
package com.yy.live.basic;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

import org.jetbrains.annotations.NotNull;

public abstract class ELAbsModule implements IEntModule,ModuleLifeCycle,ModuleEventOperator {

     /**
      * Package-private, so only classes in com.yy.live.basic can implement it; subclasses
      * elsewhere must extend one that does, such as ELBasicModule.
      */
     abstract void init(ELModuleContext moduleContext, String extendInfo);

    public abstract void onPreCreateView(@NotNull ELModuleContext moduleContext, @NotNull String extendInfo);




    /**
     * Component要在ACTIVITY对backpress时处理时用的，调用此函数自动订阅
     */
    public abstract void subscribeBackPressListener();

    /**
     * 解反注册
     */
    public abstract void unSubscribeBackPressListener();

    /**
     * 对应ACTIVITY onBackPressed
     */
    public abstract boolean onBackPress();

    /**
     * 当在当前Component内切换其它模块时,本模块是否保留,持久不被移走
     * @return true持久不被移走
     */
    public abstract boolean persist();

    /**
     * 模块不存在了
     * */
    public abstract void onModuleGone();

    /**
     * @see ELAbsBehaviorComponent @Deprecated可见行为都集合到了Component中
     * 模块Visiblity = invisible
     */
    @Deprecated
    public abstract void onModuleInvisible();

    /**
     * 模块Visiblity = visible
     */
    public abstract void onModuleVisible();


    /**
     * 当前模块的唯一标识符,当前模块的全名(包名+类名)
     */
    public abstract String getCurrentModuleName();
}
