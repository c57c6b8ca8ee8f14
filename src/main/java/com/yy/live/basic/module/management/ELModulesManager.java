/*
 * Owns the modules of one named component and drives their lifecycle. initManager must run before
 * onCreateView, which waits a configurable delay and loads the component's modules by reflection
 * off the main thread. The modules are then created and registered on the main thread in a
 * name-keyed, insertion-ordered map. Lifecycle calls fan out to every module in that map. Bus
 * events add, remove, hide or show targeted modules. A stack of applied supplements decides which
 * modules to add and show or to mark gone. Back presses go to the most recent live subscriber on a
 * weak-reference stack, and onDispose unbinds events, cancels a pending load and releases all
 * modules.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELModuleFactory;
import com.yy.live.basic.LiveComponent$$DiffSupplementsFactory;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.live.basic.module.management.differentsupplement.DiffCalculator;
import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;
import com.yy.live.basic.module.management.differentsupplement.SupplementFeature;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yyproto.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * e-live中的模块管理器
 */
public class ELModulesManager implements EventCompat, ModuleManagerOperator {
    private static final String TAG = "ELModulesManager";
    /**
     * Default wait, in milliseconds, before loading modules; used by the one-argument initManager.
     */
    private static final long DEFAULT_DELAY_LOAD_MODULE_MILES = 500;

    /**
     * 作用组件
     */
    private String mAttachedComponentName;
    /**
     * Kept so onDispose can cancel a load that has not delivered yet.
     */
    private Disposable mLoadModulesDisposable;
    /**
     * Keyed by module name; insertion order means resume, pause, dispose and the other fan-outs
     * follow creation order.
     */
    private Map<String, ELAbsModule> mElAbsModules = new LinkedHashMap<>();
    /**
     * Stays null until initManager; onCreateView and onAddModule do nothing while it is null.
     */
    private ELModuleContext mELModuleContext = null;
    /**
     * Weak references keep a subscribed module from being held alive by this stack; the most
     * recent subscriber is asked first on back.
     */
    private Stack<WeakReference<ELAbsModule>> mBackInterceptStack = new Stack<>();
    /**
     * Each applied supplement is pushed; the top entry is the supplement currently in effect.
     */
    private Stack<SupplementFeature> mDiffFeatureStack = new Stack<>();

    /**
     * Created lazily by onEventBind and reused across later binds.
     */
    private EventBinder mELModulesManagerSniperEventBinder;
    private long mDelayLoadModuleMiles;

    /**
     * Construction goes through newInstance, which hands back the ModuleManagerOperator interface.
     */
    private ELModulesManager(@NonNull String attachedComponentName) {
        mAttachedComponentName = attachedComponentName;
    }

    public static ModuleManagerOperator newInstance(@NonNull String attachedComponentName) {
        return new ELModulesManager(attachedComponentName);
    }

    @Override
    public void initManager(ELModuleContext context) {
        initManager(context, DEFAULT_DELAY_LOAD_MODULE_MILES);
    }


    @Override
    public void initManager(ELModuleContext context, long delayLoadModuleMiles) {
        // The context is told about this manager; a null context fails right here.
        mELModuleContext = context;
        mELModuleContext.setModulesManger(this);
        mDelayLoadModuleMiles = delayLoadModuleMiles;
    }

    /**
     * 所属组件对用户可见
     */
    @Override
    public void onCreateView() {
        // Without a component name there is nothing to look up, so no load is scheduled and events
        // are not bound.
        if (FP.empty(mAttachedComponentName)) {
            MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onCreateView() moduleName is empty");
            return;
        }

        if (null == mELModuleContext) {
            MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onCreateView() mELModuleContext is empty");
            return;
        }

        // RxJava's delay runs its timer on the computation scheduler, so the map step runs off the
        // main thread after the delay; observeOn then moves module creation and the map update
        // onto the main thread. For example, with the default delay, modules appear about 500 ms
        // after this call.
        mLoadModulesDisposable = Observable.just(mAttachedComponentName).delay(mDelayLoadModuleMiles, TimeUnit.MILLISECONDS).map(new Function<String, Map<String, IEntModule>>() {
            @Override
            public Map<String, IEntModule> apply(String s) {
                MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onCreateView() ready to create");
                // Any reflection failure produces an empty map, so a missing factory simply loads
                // no modules.
                Map<String, IEntModule> stringIEntModuleMap = getFinalModuleGroup(s);
                return stringIEntModuleMap;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, IEntModule>>() {
                    @Override
                    public void accept(Map<String, IEntModule> moduleMap) throws Exception {
                        if (!FP.empty(moduleMap)) {
                            for (Iterator<Map.Entry<String, IEntModule>> iterator = moduleMap.entrySet().iterator(); iterator.hasNext(); ) {
                                Map.Entry<String, IEntModule> next = iterator.next();
                                String moduleTag = "";
                                // Every module from the factory must be an ELAbsModule; a failed
                                // cast becomes an error for the error consumer below.
                                ELAbsModule module = (ELAbsModule) next.getValue();
                                // The tag passed here is always the empty string; modules are
                                // pre-created and then created here, as in onAddModule.
                                module.onPreCreateView(mELModuleContext, moduleTag);
                                module.onCreateView();
                                String moduleName = next.getKey();
                                // put replaces any module already registered under the same name,
                                // such as one added by an AddModuleEvent during the delay.
                                mElAbsModules.put(moduleName, module);
                            }
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "ModuleGroup:" + mAttachedComponentName + " onCreateView() module error"));
        // Events are bound at once, not after the delayed load, so events arriving during the
        // delay only see modules already in the map.
        onEventBind();
        AliveManagerReference.callWhenOnCreated(this);
    }

    @Override
    public void onResume() {

        // Only modules already registered receive this; modules that finish loading later are not
        // resumed here.
        for (Map.Entry<String, ELAbsModule> stringELAbsModuleEntry : mElAbsModules.entrySet()) {
            stringELAbsModuleEntry.getValue().onResume();
        }
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onResume()");
    }

    @Override
    public void onPause() {
        for (Map.Entry<String, ELAbsModule> stringELAbsModuleEntry : mElAbsModules.entrySet()) {
            stringELAbsModuleEntry.getValue().onPause();
        }
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onPause()");
    }

    @Override
    public void onDispose() {
        AliveManagerReference.callWhenOnDestoried(this);
        // Unbinding comes before teardown so bus events cannot add modules while the map is being
        // cleared.
        onEventUnBind();
        // Cancelling the pending load keeps its delayed callback from filling the map again after
        // it is cleared.
        disposeLoadModules();
        for (Map.Entry<String, ELAbsModule> stringELAbsModuleEntry : mElAbsModules.entrySet()) {
            stringELAbsModuleEntry.getValue().onDispose();
        }
        mElAbsModules.clear();
        // mDiffFeatureStack is cleared here, so applied supplements do not outlive the view.
        mDiffFeatureStack.clear();
        mBackInterceptStack.clear();
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onDestroyView()");
    }

    private void disposeLoadModules() {
        // Both null and already-disposed loads are skipped; the field is cleared only after an
        // actual dispose.
        if (null != mLoadModulesDisposable && !mLoadModulesDisposable.isDisposed()) {
            mLoadModulesDisposable.dispose();
            mLoadModulesDisposable = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (Map.Entry<String, ELAbsModule> stringELAbsModuleEntry : mElAbsModules.entrySet()) {
            stringELAbsModuleEntry.getValue().onSaveInstanceState(outState);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        for (Map.Entry<String, ELAbsModule> stringELAbsModuleEntry : mElAbsModules.entrySet()) {
            stringELAbsModuleEntry.getValue().onOrientationChanges(isLandscape);
        }
    }

    @Override
    public boolean onBackPressed() {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onBackPressed()");
        if (null != mBackInterceptStack && !mBackInterceptStack.isEmpty()) {
            WeakReference<ELAbsModule> peekWr = mBackInterceptStack.peek();
            ELAbsModule peekWrModule = peekWr.get();
            // A collected module is popped, and the recursion retries with the next entry until a
            // live one is found or the stack is empty.
            if (peekWrModule == null) {
                mBackInterceptStack.pop();
                return onBackPressed();
            }

            // Only the top live entry is asked; lower entries are never consulted. The press
            // counts as consumed only when the module handles it and persist() is false. If it
            // handles it but persists, false is still returned.
            if (peekWrModule.onBackPress()) {
                if (!peekWrModule.persist()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void subscribeBackPressListener(ELAbsModule modudle) {
        // Pushing the same module twice gives it two entries; unsubscribing removes both.
        mBackInterceptStack.push(new WeakReference<>(modudle));
    }

    public void unSubscribeBackPressListener(ELAbsModule modudle) {
        if (!mBackInterceptStack.isEmpty()) {
            // the stack holds weak references, so match on the referenced module
            Iterator<WeakReference<ELAbsModule>> iterator = mBackInterceptStack.iterator();
            while (iterator.hasNext()) {
                // Matching is by identity, and every matching entry is removed, not only the
                // first.
                if (iterator.next().get() == modudle) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public ELAbsModule getModuleByName(String moduleName) {
        return mElAbsModules.get(moduleName);
    }

    @Override
    public @NonNull
    String getAttachedComponentName() {
        return mAttachedComponentName;
    }

    private void onRemoveModule(String moduleName) {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onRemoveModule() moduleName = " + moduleName);
        // Empty or unregistered names are ignored.
        if (FP.empty(moduleName) || !mElAbsModules.containsKey(moduleName)) {
            return;
        }

        ELAbsModule remove = mElAbsModules.remove(moduleName);
        // The module is paused before it is disposed, and both happen after it has left the map.
        remove.onPause();
        remove.onDispose();
    }

    private void onAddModule(String moduleName) {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onAddModule() moduleName = " + moduleName);
        // Empty names, names already registered and calls before initManager are ignored, so a
        // duplicate add never creates a second instance.
        if (FP.empty(moduleName) || mElAbsModules.containsKey(moduleName) || null == mELModuleContext) {
            return;
        }

        ELAbsModule module = ELModuleFactory.newModuleInstance(moduleName);
        // A name the factory cannot build yields null and is silently skipped.
        if (null != module) {
            module.onPreCreateView(mELModuleContext, "");
            module.onCreateView();
            mElAbsModules.put(moduleName, module);
        }
    }

    private void onModuleGone(@NonNull ELAbsModule module) {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onModuleGone() moduleName = " + module.getCurrentModuleName());
        module.onModuleGone();
    }

    private void onModuleInvisible(@NonNull ELAbsModule module) {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onModuleInvisible() moduleName = " + module.getCurrentModuleName());
        module.onModuleInvisible();
    }

    private void onModuleVisible(@NonNull ELAbsModule module) {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " onModuleVisible() moduleName = " + module.getCurrentModuleName());
        module.onModuleVisible();
    }

    public boolean isComponentHit(String componentName) {
        // Throws if componentName is null, since equals is called on it.
        return componentName.equals(mAttachedComponentName);
    }

    @Override
    public int applySupplement(@NotNull String diffName) {
        // Returns -1 when no supplement is registered for this component under diffName; otherwise
        // it returns the new feature's id. Example: with stack [A], applying B diffs A to B,
        // pushes B and returns B's id.
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " diffName = " + diffName);
        DiffSupplement supplement = LiveComponent$$DiffSupplementsFactory.getDiffSupplement(mAttachedComponentName, diffName);
        if (null == supplement) {
            return -1;
        }
        // An empty stack means the diff starts from nothing, so every module declared by the new
        // supplement is added.
        DiffSupplement currentDiffSupplement = mDiffFeatureStack.isEmpty() ? null : mDiffFeatureStack.peek().getDiffSupplement();
        //Gone掉旧增量内没在新的增量内声明加载组件的模块 ，加新增量内没在旧的增量内声明加载组件的模块
        executeSupplementChange(currentDiffSupplement, supplement);

        SupplementFeature feature = new SupplementFeature(supplement);
        mDiffFeatureStack.push(feature);
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " applySupplement() Feature created. featureId.hashCode = " + feature.hashCode());
        return feature.getUniqueId();
    }

    @Override
    public boolean cancelSupplement(int cancelFeatureId) {
        MLog.info(TAG, "ModuleGroup:" + mAttachedComponentName + " cancelSupplement() cancelFeatureId = " + cancelFeatureId);
        SupplementFeature cancelDiffFeature = null;
        for (SupplementFeature supplementFeature : mDiffFeatureStack) {
            if (supplementFeature.getUniqueId() == cancelFeatureId) {
                cancelDiffFeature = supplementFeature;
                break;
            }
        }

        if (null == cancelDiffFeature) {
            return false;
        }

        // The loop above only finds the first feature with this id, so the index refers to that
        // same object.
        final int cancelFeatureStackIndex = mDiffFeatureStack.indexOf(cancelDiffFeature);
        SupplementFeature goToFeature = cancelFeatureStackIndex == 0 ? null : mDiffFeatureStack.get(cancelFeatureStackIndex - 1);

        SupplementFeature currentFeature = mDiffFeatureStack.peek();
        executeSupplementChange(currentFeature.getDiffSupplement(), goToFeature == null ? null : goToFeature.getDiffSupplement());

        // This pops size minus the cancelled index entries, so the cancelled feature and every
        // feature above it are removed.
        for (int index = mDiffFeatureStack.size() - 1; index >= cancelFeatureStackIndex; index--) {
            mDiffFeatureStack.pop();
        }

        return true;
    }

    private void executeSupplementChange(@Nullable DiffSupplement from, @Nullable DiffSupplement to) {
        DiffCalculator diffCalculator = new DiffCalculator(from, to);

        // onAddModule creates the module only if it is absent; a module that already exists is
        // just made visible again.
        for (String moduleName : diffCalculator.getFinallyAppend()) {
            onAddModule(moduleName);
            ELAbsModule module = getModuleByName(moduleName);
            if (null != module) {
                onModuleVisible(module);
            }
        }

        for (String needRemove : diffCalculator.getFinallyRemove()) {
            ELAbsModule module = getModuleByName(needRemove);
            if (null != module) {
                // Dropped modules are only marked gone; they stay registered and are not disposed.
                onModuleGone(module);
            }
        }
    }

    @Deprecated
    public static void addModule(@NonNull String whichComponent, @NonNull String whatModule) {
        // The event goes to every manager bound to the plugin bus; only those whose component name
        // matches act on it.
        PluginBus.INSTANCE.get().post(new AddModuleEvent(whichComponent, whatModule));
    }

    @Deprecated
    public static void removeModule(@NonNull String whichComponent, @NonNull String whatModule) {
        PluginBus.INSTANCE.get().post(new RemoveModuleEvent(whichComponent, whatModule));
    }

    private Map<String, IEntModule> getFinalModuleGroup(String moduleName) {
        // Without a context or component, no reflection is tried.
        if (mELModuleContext == null || mELModuleContext.getComponent() == null) {
            return Collections.emptyMap();
        }

        Map<String, IEntModule> modules = Collections.emptyMap();

        try {
            // The class name is the given name plus "$$ELModulesFactory"; the class needs a
            // no-argument constructor and a createModules(String) method.
            Class<?> moduleClz = Class.forName(moduleName + "$$ELModulesFactory");
            Object instance = moduleClz.newInstance();
            Method method = moduleClz.getDeclaredMethod("createModules", String.class);
            modules = (Map<String, IEntModule>) method.invoke(instance, moduleName);

            // An empty factory result is turned into the same empty map as a failure.
            if (!modules.isEmpty()) {
                return modules;
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }

        return Collections.emptyMap();
    }

    @NonNull
    private List<ELAbsModule> whichModuleHit(@NonNull BaseModuleEvent moduleEvent) {
        List<ELAbsModule> moduleList = new LinkedList<>();
        final List<BaseModuleEvent.TargetModuleIdentification> identifications = moduleEvent.getTargets();
        for (BaseModuleEvent.TargetModuleIdentification identification : identifications) {
            if (isComponentHit(identification.getComponent())) {
                if (identification.getModule().equals("*")) {
                    moduleList = new LinkedList<>(mElAbsModules.values());
                    return moduleList;
                }

                ELAbsModule module = getModuleByName(identification.getModule());
                if (module != null) {
                    moduleList.add(module);
                }
            }
        }
        return moduleList;
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onAddModuleEvent(AddModuleEvent addModuleEvent) {
        // Events for other components are ignored; a null component in the event would throw here.
        if (addModuleEvent.getComponent().equals(mAttachedComponentName)) {
            onAddModule(addModuleEvent.getModule());
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRemoveModuleEvent(RemoveModuleEvent removeModuleEvent) {
        if (removeModuleEvent.getComponent().equals(mAttachedComponentName)) {
            onRemoveModule(removeModuleEvent.getModule());
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public final void onModuleGoneEvent(ModuleGoneEvent moduleGoneEvent) {
        // The list may be empty, in which case no module is notified.
        List<ELAbsModule> modules = whichModuleHit(moduleGoneEvent);

        for (ELAbsModule module : modules) {
            onModuleGone(module);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public final void onModuleInvisibleEvent(ModuleInvisibleEvent moduleInvisibleEvent) {
        List<ELAbsModule> modules = whichModuleHit(moduleInvisibleEvent);

        for (ELAbsModule module : modules) {
            onModuleInvisible(module);
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public final void onModuleVisibleEvent(ModuleVisibleEvent moduleVisibleEvent) {
        List<ELAbsModule> modules = whichModuleHit(moduleVisibleEvent);

        for (ELAbsModule module : modules) {
            onModuleVisible(module);
        }
    }

    @Override
    public void onEventBind() {
        if (null == mELModulesManagerSniperEventBinder) {
            // Reused on later binds, and the binder itself only registers on its first bindEvent.
            mELModulesManagerSniperEventBinder = new ELModulesManager$$EventBinder();
        }

        mELModulesManagerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing if events were never bound.
        if (null != mELModulesManagerSniperEventBinder) {
            mELModulesManagerSniperEventBinder.unBindEvent();
        }
    }
}
