// Stand-in for the host's store library: handles the actions of one class; a non-null result
// means it handled the action.
package com.yy.mobile.model;

public interface Processor<ACTION extends Action, RESULT> {
    Class<ACTION> getActionClass();

    RESULT process(ACTION action);
}
