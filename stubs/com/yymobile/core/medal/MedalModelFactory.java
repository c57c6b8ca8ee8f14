// Stand-in for the host's medal centre: the medal models by parser type; a model is made on its
// first use and kept.
package com.yymobile.core.medal;

import android.util.SparseArray;

public class MedalModelFactory {
    private final SparseArray<Class<? extends BaseMedalModel>> mClasses = new SparseArray<>();
    private final SparseArray<BaseMedalModel> mModels = new SparseArray<>();

    public void injectMedalModel(int parserType, Class<? extends BaseMedalModel> modelClass) {
        mClasses.put(parserType, modelClass);
        mModels.remove(parserType);
    }

    /** The model of the parser type, or null when none is injected for it. */
    public BaseMedalModel getSpannableModelInstance(int parserType) {
        BaseMedalModel model = mModels.get(parserType);
        Class<? extends BaseMedalModel> modelClass = mClasses.get(parserType);
        if (model == null && modelClass != null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make medal model " + modelClass.getName(), e);
            }
            mModels.put(parserType, model);
        }
        return model;
    }
}
