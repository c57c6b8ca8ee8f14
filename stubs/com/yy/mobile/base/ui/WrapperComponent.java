// Stand-in for the host's component base that inflates its layout: after the view is made it calls
// initVariable, initViewAndData and initListener; f() finds a view in it.
package com.yy.mobile.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.SafeDispatchHandler;

@SuppressWarnings("rawtypes")
public abstract class WrapperComponent extends Component {
    private View mRoot;
    private Handler mHandler;

    public abstract int getLayout();

    public abstract void initViewAndData();

    public abstract void initListener();

    public abstract void initVariable(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayout(), container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariable(savedInstanceState);
        initViewAndData();
        initListener();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T f(int id) {
        return mRoot == null ? null : (T) mRoot.findViewById(id);
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
