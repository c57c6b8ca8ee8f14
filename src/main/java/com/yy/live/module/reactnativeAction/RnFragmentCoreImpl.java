/*
 * Keeps a registry of React Native root fragments keyed by tag, supporting lookup, insertion,
 * removal and clearing through the IRnFragmentCore interface. All four operations work on one
 * unsynchronized HashMap.
 */
package com.yy.live.module.reactnativeAction;

import android.support.v4.app.Fragment;

import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.rn.IRnFragmentCore;

import java.util.HashMap;
import java.util.Map;

@DartsRegister(dependent = IRnFragmentCore.class)
public class RnFragmentCoreImpl extends AbstractBaseCore implements IRnFragmentCore {


  /**
   * A later put with the same tag replaces the earlier fragment.
   */
  Map<String,android.support.v4.app.Fragment> rnRootFragments = new HashMap<>();

  public RnFragmentCoreImpl(){

  }

  @Override
  public android.support.v4.app.Fragment getRnRootFragment(String fragmentTag) {
    // Returns null for a tag that was never stored or has been removed.
    return rnRootFragments.get(fragmentTag);
  }

  @Override
  public void putRnRootFragment(String fragmentTag, Fragment fragment) {
    // An empty tag or a null fragment is only logged and never stored.
    if(StringUtils.isEmpty(fragmentTag) ||  fragment == null){
      MLog.info("RnFragmentCoreImpl","you put a null fragment or null key");
    }else {
      rnRootFragments.put(fragmentTag, fragment);
    }


  }

  @Override
  public void removeRnRootFragment(String fragmentTag) {
    // The double negation means removal happens only when the tag is non-empty and present;
    // otherwise nothing is logged or changed.
    if(!(StringUtils.isEmpty(fragmentTag) || !(rnRootFragments.keySet().contains(fragmentTag)))){
      MLog.info("RnFragmentCoreImpl","removeRnRootFragment："+fragmentTag);
      rnRootFragments.remove(fragmentTag);
    }

  }

  @Override
  public void clearRnFragment() {
    rnRootFragments.clear();
  }



}
