/*
 * Contract between a guess view and the controllers that drive it. It covers lifecycle calls,
 * showing tips and results, hiding the view, handling H5 pushes and closing by product.
 */
package com.yy.mobile.ui.guess.controller

import com.yy.mobile.ui.guess.ILiveGuessView
import com.yy.mobile.ui.guess.result.GuessResult
import com.yymobile.core.guess.protocol.GuessResultProtocolData
import com.yymobile.core.h5push.H5PushRsp

import java.util.ArrayList

interface IGuessController {
    fun onCreate(guessView: ILiveGuessView)


    //  设置竞猜biz
    fun getGuessBiz(): String {
        return "quiz"
    }

    /**
     * A null default means no refresh method name is given unless an implementer overrides it.
     */
    fun getRefreshWebMethodName(): String? {
        return null
    }

    // 显示竞猜提示
    fun showGuessTips(delayHideTime: Long)

    // 隐藏竞猜提示
    fun hideGuessTips()

    /**
     * @param result 单个游戏的结果
     */
    fun showGuessResult(result: GuessResultProtocolData?)

    /**
     * @param results 多个游戏的结果
     */
    fun showGuessResult(results: ArrayList<GuessResult>?)

    /**
     * 游戏被产品关闭
     */
    fun onGuessCloseByProduct()

    fun hideGuessView()

    fun onReceiveH5Push(h5PushRsp: H5PushRsp)

    fun onResume()

    fun onPause()

    fun onDestroy()


}
