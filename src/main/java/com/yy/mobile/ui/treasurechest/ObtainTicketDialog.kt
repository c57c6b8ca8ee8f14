package com.yy.mobile.ui.treasurechest

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.mobile.plugin.pluginunionlive.R

/**
 * @ClassName ObtainTicketDialog
 * @Description 抽奖机会恭喜弹框
 */
class ObtainTicketDialog : DialogFragment() {
    /**
     * Set through setOnGoRollClick; onCreateView applies it only when it has been assigned, since
     * a lateinit read before assignment throws.
     */
    private lateinit var listener : View.OnClickListener
    private var tvGoRoll: View? = null

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        // Requires the fragment to be attached; activity is null otherwise and the !! throws.
        val windowManager = activity!!.windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        //this gets the window of your dialog that was created
        dialog.window?.apply {
            //this sets the width to 75% of the screen width and height to the dialogs original value
            this.setLayout((dm.widthPixels * 0.75).toInt(), (LinearLayout.LayoutParams.WRAP_CONTENT))
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.apply {
            // The title feature has to be requested before the content view is set, which is why
            // it happens ahead of inflation.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
        }
        val rootView = inflater.inflate(R.layout.dialog_obtain_ticket, container, false)
        tvGoRoll = rootView.findViewById<TextView>(R.id.tv_go_roll)
        if (::listener.isInitialized) setOnGoRollClick(listener)

        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Log.i("ObtainTicketDialog", "width = ${rootView.width}, height = ${rootView.height}")
            dialog.dismiss()
        }
        return rootView
    }

     /**
      * Safe to call before or after onCreateView: the listener is stored for later inflation and
      * applied at once if the button already exists.
      */
     fun setOnGoRollClick(listener: View.OnClickListener) {
        this.listener = listener
         tvGoRoll?.setOnClickListener(listener)
    }
}
