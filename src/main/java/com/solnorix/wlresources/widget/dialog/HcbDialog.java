/*
 * A builder-style dialog fragment: chained setters record icon, title, message, input field,
 * buttons, background, size, position and listeners in one DialogParams object, and onViewCreated
 * applies them to the inflated layout in a fixed order. Setters that touch the container, window
 * or custom panel apply their change at once if the view or dialog already exists, otherwise they
 * only store it. show adds the fragment through a transaction committed immediately, guarded by a
 * running flag that onDismiss clears. If the layout cannot be inflated, onCreateView builds a
 * diagnostic message comparing the module's and the host's resources, reports it through a
 * crash-report library if present, and throws.
 */
package com.solnorix.wlresources.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.solnorix.wlresources.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HcbDialog extends DialogFragment {
    /**
     * Holds every value the setters collect; it outlives view creation, so values set before show
     * are applied once the layout exists.
     */
    DialogParams mParams = new DialogParams();
    EditText mEditView;
    private LinearLayout mContainer;
    private FrameLayout mCustomPanel;
    private FrameLayout mTitlePanel;
    private ImageView mIcon;
    private TextView mTitleView;
    private TextView mMessageView;
    private LinearLayout mButtonPanel;
    private LinearLayout mButtonLayout;
    private Button mButtonPositive, mButtonNegative, mButtonNeutral;
    /**
     * True from show until onDismiss; a second show while it is true returns without adding the
     * fragment again.
     */
    private boolean isRunning;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's look comes only from the R.style.HcbDialog theme; all content comes from
        // onCreateView.
        return new Dialog(getActivity(), R.style.HcbDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        try {
            // Inflation fails with NotFoundException when the layout id compiled into this module
            // does not resolve in the Resources in use, as can happen when the module runs inside
            // a host app.
            view = inflater.inflate(R.layout.hcb_dialog, container);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();

            //收集当前模块与宿主的资源信息，用于诊断资源查找失败
            Context current = getContext();
            // Falls back to the current context when the host lookup fails, so both sets of
            // lookups below may then read the same resources.
            Context host = getHostCtx(current);
            String messageCurrentR = "";
            String messageHostR = "";
            Resources currentRes = current.getResources();
            Resources hostRes = host.getResources();
            try {
                // Maps the compiled id back to a name; "not found" in the message means this
                // Resources has no entry at that id.
                messageCurrentR = currentRes.getResourceName(R.layout.hcb_dialog);
            } catch (Resources.NotFoundException e) {
                messageCurrentR = "not found";
            }
            try {
                messageHostR = hostRes.getResourceName(R.layout.hcb_dialog);
            } catch (Resources.NotFoundException e) {
                messageHostR = "not found";
            }
            // Maps the name to an id the other way; getIdentifier returns 0 when no such layout
            // exists, which shows as "0x0" in the message.
            int currentID = currentRes.getIdentifier("hcb_dialog", "layout", current.getPackageName());
            int hostID = hostRes.getIdentifier("hcb_dialog", "layout", host.getPackageName());

            String message = e1.getMessage();
            // Each line pairs an id-to-name or name-to-id result for the module and the host, e.g.
            // a host name-to-id of 0x0 next to a module value like 0x7f0b0042 shows the host lacks
            // the layout.
            String errorDetailsMessage = (message != null ? message : "")
                    .concat("\n current   Activity: ").concat(getActivity().getClass().getName())
                    .concat("\n original  Activity: ").concat(getOriginalActivityClassName(getActivity()))
                    .concat("\n not found res   id: 0x").concat(Integer.toHexString(R.layout.hcb_dialog))
                    .concat("\n current  id 2 name: ").concat(messageCurrentR)
                    .concat("\n host     id 2 name: ").concat(messageHostR)
                    .concat("\n not found res name: R.layout.hcb_dialog")
                    .concat("\n current  name 2 id: 0x").concat(Integer.toHexString(currentID))
                    .concat("\n host     name 2 id: 0x").concat(Integer.toHexString(hostID));
            // The cause is the original exception's own cause, not the original exception, so the
            // original is carried only through its message and the stack trace copied next.
            HcbDialogNotFoundException e2 = new HcbDialogNotFoundException(errorDetailsMessage, e1.getCause());
            // Copying the stack trace makes the new exception point at the failed inflate instead
            // of at this catch block.
            e2.setStackTrace(e1.getStackTrace());
            //将异常上报Bugly
            reportCrash(e2);

            // Rethrown after reporting, so the fragment still fails to create its view; the report
            // is only a diagnostic side effect.
            throw e2;
        }

        //Container
        mContainer = view.findViewById(R.id.hcb_dialog_container);
        // Taking focus on the container keeps the input field from grabbing focus when the dialog
        // opens.
        mContainer.requestFocus();
        //Title
        mTitlePanel = view.findViewById(R.id.hcb_dialog_title_panel);
        mIcon = view.findViewById(R.id.hcb_dialog_icon);
        mTitleView = view.findViewById(R.id.hcb_dialog_title);
        //Message & Edit
        mMessageView = view.findViewById(R.id.hcb_dialog_message);
        mEditView = view.findViewById(R.id.hcb_dialog_edit);
        //Custom
        mCustomPanel = view.findViewById(R.id.hcb_dialog_custom_panel);
        //Button
        mButtonPanel = view.findViewById(R.id.hcb_dialog_button_panel);
        mButtonLayout = view.findViewById(R.id.hcb_dialog_button_layout);
        mButtonPositive = view.findViewById(R.id.hcb_dialog_button_positive);
        mButtonNegative = view.findViewById(R.id.hcb_dialog_button_negative);
        mButtonNeutral = view.findViewById(R.id.hcb_dialog_button_neutral);

        return view;
    }

    /**
     * 获取插件中原始Activity的名字
     *
     * @param activity 当前Activity（可能是代理Activity）
     * @return 原始Activity类名。其它情况返回系统默认获取的当前Activity类名
     */
    public String getOriginalActivityClassName(Activity activity) {
        // Returns the text "null" rather than null so the caller can concatenate it straight into
        // the diagnostic message.
        if (activity == null) {
            return "null";
        }

        try {
            // Found by name at run time, so this code runs with or without the plugin framework;
            // without it, Class.forName throws and the catch below falls through to the plain
            // class name.
            Class<?> cls = Class.forName("com.solnorix.phantom.library.proxy.ActivityHostProxy");

            // Only a proxy activity has a plugin component name; any other activity skips to the
            // fallback.
            if (cls != null && cls.isInstance(activity)) {
                Method method = cls.getDeclaredMethod("getPluginComponentName");
                ComponentName componentName = (ComponentName)method.invoke(activity);
                if (componentName != null) {
                    return componentName.getClassName();
                } else {
                    return "null";
                }
            }
        } catch (Exception e) {
            // Every reflection failure, including a missing method or a failing invoke, ends in
            // the fallback instead of breaking the diagnostic path.
            e.printStackTrace();
        }

        return activity.getClass().getName();
    }

    /**
     * 插件模式下获取宿主Context
     *
     * @param currentCtx 当前模块的Context
     * @return 宿主Context
     */
    private Context getHostCtx(Context currentCtx) {
        try {
            // Looked up by name so this class does not need the plugin communication library at
            // compile time.
            Class<?> cls = Class.forName("com.solnorix.phantom.communication.PhantomUtils");
            Method method = cls.getMethod("getHostContext", Context.class);
            method.setAccessible(true);
            // The method is static, so the receiver passed to invoke is ignored.
            Context hostCtx = (Context)method.invoke(cls, currentCtx);
            return hostCtx;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w("HcbDialog", "Reflect PhantomCommunicationLib ClassNotFoundException:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.w("HcbDialog", "Reflect PhantomCommunicationLib NoSuchMethodException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.w("HcbDialog", "Reflect PhantomCommunicationLib IllegalAccessException:" + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.w("HcbDialog", "Reflect PhantomCommunicationLib InvocationTargetException:" + e.getMessage());
        }

        // Reached after any of the four caught reflection exceptions; other runtime exceptions,
        // such as a failing cast, still propagate.
        return currentCtx;
    }

    /**
     * 若集成了Bugly模块，则通过反射上报异常
     */
    private void reportCrash(RuntimeException e) {
        try {
            // Called by reflection, so reporting works only when the crash-report library is on
            // the classpath; otherwise the failure is just logged.
            Class<?> cls = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method method = cls.getMethod("postCatchedException", Throwable.class);
            method.setAccessible(true);
            // postCatchedException is static, so the class object as receiver is ignored.
            method.invoke(cls, e);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            Log.w("HcbDialog", "Reflect bugly ClassNotFoundException:" + e1.getMessage());
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
            Log.w("HcbDialog", "Reflect bugly NoSuchMethodException:" + e1.getMessage());
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
            Log.w("HcbDialog", "Reflect bugly IllegalAccessException:" + e1.getMessage());
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
            Log.w("HcbDialog", "Reflect bugly InvocationTargetException:" + e1.getMessage());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has filled the view fields, which every apply step needs.
        applyParams();
    }

    /**
     * The order matters: applyTitle sets the title visibility that applyMessageAndEdit reads for
     * text color and top margin.
     */
    private void applyParams() {
        //标题与图标(同时设置时图标显示在Title左侧)
        applyTitle();
        //消息&编辑输入框
        applyMessageAndEdit();
        //按钮（注意：只能设置一种按钮）
        applyButton();
        //背景、大小、Gravity等自定义 & 通用Listener设置
        applyCustomAndListener();
    }

    private void applyTitle() {
        // Flags 3 (icon and title) draws the icon inside the title text view, left of the text;
        // flags 1 uses the separate image view; flags 2 shows text only; flags 0 hides the whole
        // title panel.
        if ((mParams.flags & 1) == 1 &&
                (mParams.flags & 2) == 2) {
            mTitleView.setVisibility(View.VISIBLE);

            //Title
            if (mParams.titleResId != 0) {
                // A nonzero resource id wins over the text value; the setters clear the other
                // source, so normally only one is set.
                mTitleView.setText(mParams.titleResId);
            } else if (mParams.title != null) {
                mTitleView.setText(mParams.title);
            }

            //Icon
            Drawable icon = null;
            if (mParams.iconResId != 0) {
                icon = getResources().getDrawable(mParams.iconResId);
            } else {
                icon = mParams.icon;
            }
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so bounds
            // default to the drawable's minimum size, e.g. 0,0,48,48 for a 48-pixel icon.
            if (icon.getBounds().isEmpty()) {
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            mTitleView.setCompoundDrawables(icon, null, null, null);
        } else if ((mParams.flags & 1) == 1) {
            mIcon.setVisibility(View.VISIBLE);

            if (mParams.iconResId != 0) {
                mIcon.setImageResource(mParams.iconResId);
            } else if (mParams.icon != null) {
                mIcon.setImageDrawable(mParams.icon);
            }
        } else if ((mParams.flags & 2) == 2) {
            mTitleView.setVisibility(View.VISIBLE);

            if (mParams.titleResId != 0) {
                mTitleView.setText(mParams.titleResId);
            } else if (mParams.title != null) {
                mTitleView.setText(mParams.title);
            }
        } else {
            mTitlePanel.setVisibility(View.GONE);
        }
    }

    private void applyMessageAndEdit() {
        // The message and the input field are independent; flags 12 shows both.
        if ((mParams.flags & 4) == 4) {
            mMessageView.setVisibility(View.VISIBLE);

            //设置文字
            if (mParams.messageResId != 0) {
                mMessageView.setText(mParams.messageResId);
            } else if (mParams.message != null) {
                mMessageView.setText(mParams.message);
            }

            //设置颜色
            int textColor;
            // A message under a visible title uses hcb_neutral_3; a message shown alone uses
            // hcb_neutral_1.
            if (mTitleView.getVisibility() != View.VISIBLE) {
                textColor = getResources().getColor(R.color.hcb_neutral_1);
            } else {
                textColor = getResources().getColor(R.color.hcb_neutral_3);
            }
            mMessageView.setTextColor(textColor);

            //设置上边距
            int topMargin;
            // Checks the panel, not the text view, so an icon-only title panel still gets the
            // title-relative margin.
            if (mTitlePanel.getVisibility() != View.VISIBLE) {
                topMargin = getResources().getDimensionPixelSize(R.dimen.hcb_dialog_message_margin_top);
            } else {//如果有Title，则使用相对Title的边距
                topMargin = getResources().getDimensionPixelSize(R.dimen.hcb_dialog_message_margin_title_panel);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mMessageView.getLayoutParams();
            // Only the top margin changes; left, right and bottom keep the layout's values.
            lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);

            //布局完成后根据行数设置gravity：多行左对齐，单行居中
            mMessageView.post(new Runnable() {
                @Override
                public void run() {
                    mMessageView.setGravity(mMessageView.getLineCount() > 1 ? Gravity.LEFT : Gravity.CENTER);
                }
            });
        }

        if ((mParams.flags & 8) == 8) {
            mEditView.setVisibility(View.VISIBLE);

            if (mParams.editHintResId != 0) {
                mEditView.setHint(mParams.editHintResId);
            } else if (mParams.editHint != null) {
                mEditView.setHint(mParams.editHint);
            }
        }
    }

    private void applyButton() {
        // Positive/negative and neutral buttons share one panel; setting both groups throws from
        // onViewCreated.
        if ((mParams.flags & 0x10) == 0x10 &&
                (mParams.flags & 0x20) == 0x20) {
            throw new RuntimeException("Positive button\u3001Negative button and Neutral button could not be set at the same time!");
        }

        // Flag 0x10 is set by either positive or negative setter, so setting only one still shows
        // both buttons, the other with the layout's default text.
        if ((mParams.flags & 0x10) == 0x10) {
            mButtonLayout.setVisibility(View.VISIBLE);

            if (mParams.positiveResId != 0) {
                mButtonPositive.setText(mParams.positiveResId);
            } else if (mParams.positiveText != null) {
                mButtonPositive.setText(mParams.positiveText);
            }

            if (mParams.negativeResId != 0) {
                mButtonNegative.setText(mParams.negativeResId);
            } else if (mParams.negativeText != null) {
                mButtonNegative.setText(mParams.negativeText);
            }

            mButtonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当为输入框时需要判断
                    if (mParams.validator != null) {
                        // With a validator the dialog stays open while validate returns false, but
                        // the positive listener runs either way, so it is called with the dialog
                        // still showing after failed input.
                        if (mParams.validator.validate(mEditView.getText())) {
                            dismiss();
                        }
                        if (mParams.positiveListener != null) {
                            mParams.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                    } else {
                        // Without a validator the dialog is dismissed first and the listener runs
                        // afterwards.
                        dismiss();

                        if (mParams.positiveListener != null) {
                            mParams.positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                }
            });

            mButtonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative button always dismisses before notifying, with no validation.
                    dismiss();

                    if (mParams.negativeListener != null) {
                        mParams.negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        } else if ((mParams.flags & 0x20) == 0x20) {
            mButtonNeutral.setVisibility(View.VISIBLE);

            if (mParams.neutralResId != 0) {
                mButtonNeutral.setText(mParams.neutralResId);
            } else if (mParams.neutralText != null) {
                mButtonNeutral.setText(mParams.neutralText);
            }

            mButtonNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当为输入框时需要判断
                    if (mParams.validator != null) {
                        // Same rule as the positive button: dismiss only when the input validates,
                        // notify the neutral listener in both cases.
                        if (mParams.validator.validate(mEditView.getText())) {
                            dismiss();
                        }
                        if (mParams.neutralListener != null) {
                            mParams.neutralListener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                        }
                    } else {
                        dismiss();

                        if (mParams.neutralListener != null) {
                            mParams.neutralListener.onClick(getDialog(), DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                }
            });
        } else {
            // Neither group set: the whole button panel is hidden.
            mButtonPanel.setVisibility(View.GONE);
        }
    }

    private void applyCustomAndListener() {
        if (mParams.backgroundResId != 0) {
            mContainer.setBackgroundResource(mParams.backgroundResId);
        } else if (mParams.background != null) {
            mContainer.setBackground(mParams.background);
        }

        // 1 is the default alpha, so the container keeps its own alpha unless another value was
        // set.
        if (mParams.alpha != 1) {
            mContainer.setAlpha(mParams.alpha);
        }

        // Both sizes are written when either is nonzero, e.g. setSize(600, 0) gives a width of 600
        // and a height of 0.
        if (mParams.width != 0 || mParams.height != 0) {
            // The cast requires the container's parent in hcb_dialog to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mContainer.getLayoutParams();
            lp.width = mParams.width;
            lp.height = mParams.height;
            mContainer.setLayoutParams(lp);
        }

        if (mParams.customView != null) {
            mCustomPanel.setVisibility(View.VISIBLE);

            // Clearing first keeps the panel to one custom view even if the fragment's view is
            // created again.
            mCustomPanel.removeAllViews();
            mCustomPanel.addView(mParams.customView);
        }

        //gravity
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // CENTER is the default and is skipped, so the window keeps the gravity the theme gives
        // it.
        if (mParams.gravity != Gravity.CENTER) {
            window.setGravity(mParams.gravity);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mParams.xOffset != 0 || mParams.yOffset != 0) {
            lp.x = mParams.xOffset;
            lp.y = mParams.yOffset;
        }
        // Pushes the possibly changed x and y offsets to the window; lp is the window's own
        // attributes object.
        dialog.onWindowAttributesChanged(lp);

        // Dismiss and cancel listeners are not set on the dialog here; they are forwarded from
        // onDismiss and onCancel instead.
        dialog.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
        dialog.setCancelable(mParams.cancelable);
        // A null show or key listener passes through and clears any listener set earlier on the
        // dialog.
        dialog.setOnShowListener(mParams.showListener);
        dialog.setOnKeyListener(mParams.keyListener);
    }

    /**
     * Each icon, title, message, hint and button setter stores one source and clears the other,
     * then sets its flag bit; flags are only ever added, never removed.
     */
    public HcbDialog setIcon(int iconId) {
        mParams.iconResId = iconId;
        mParams.icon = null;
        mParams.flags |= 1;
        return this;
    }

    public HcbDialog setIcon(Drawable icon) {
        mParams.icon = icon;
        mParams.iconResId = 0;
        mParams.flags |= 1;
        return this;
    }

    public HcbDialog setTitle(CharSequence title) {
        mParams.title = title;
        mParams.titleResId = 0;
        mParams.flags |= 2;
        return this;
    }

    public HcbDialog setTitle(int titleId) {
        mParams.titleResId = titleId;
        mParams.title = null;
        mParams.flags |= 2;
        return this;
    }

    public HcbDialog setMessage(CharSequence message) {
        mParams.message = message;
        mParams.messageResId = 0;
        mParams.flags |= 4;
        return this;
    }

    public HcbDialog setMessage(int messageId) {
        mParams.messageResId = messageId;
        mParams.message = null;
        mParams.flags |= 4;
        return this;
    }

    /**
     * Shows the input field with the layout's own hint; the validator governs whether the
     * confirming button closes the dialog.
     */
    public HcbDialog setEditText(InputValidator validator) {
        mParams.editHint = null;
        mParams.editHintResId = 0;
        mParams.validator = validator;
        mParams.flags |= 8;
        return this;
    }

    public HcbDialog setEditText(CharSequence editHint, InputValidator validator) {
        mParams.editHint = editHint;
        mParams.editHintResId = 0;
        mParams.validator = validator;
        mParams.flags |= 8;
        return this;
    }

    public HcbDialog setEditText(int editHintId, InputValidator validator) {
        mParams.editHintResId = editHintId;
        mParams.editHint = null;
        mParams.validator = validator;
        mParams.flags |= 8;
        return this;
    }

    /**
     * The overload without text keeps the button's layout text, since both text sources are
     * cleared.
     */
    public HcbDialog setPositiveButton(DialogInterface.OnClickListener listener) {
        mParams.positiveResId = 0;
        mParams.positiveText = null;
        mParams.positiveListener = listener;
        mParams.flags |= 0x10;
        return this;
    }

    public HcbDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mParams.positiveResId = textId;
        mParams.positiveText = null;
        mParams.positiveListener = listener;
        mParams.flags |= 0x10;
        return this;
    }

    public HcbDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mParams.positiveText = text;
        mParams.positiveResId = 0;
        mParams.positiveListener = listener;
        mParams.flags |= 0x10;
        return this;
    }

    public HcbDialog setNegativeButton(DialogInterface.OnClickListener listener) {
        mParams.negativeResId = 0;
        mParams.negativeText = null;
        mParams.negativeListener = listener;
        mParams.flags |= 0x10;
        return this;
    }

    public HcbDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mParams.negativeResId = textId;
        mParams.negativeText = null;
        mParams.negativeListener = listener;
        mParams.flags |= 0x10;
        return this;
    }

    public HcbDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mParams.negativeText = text;
        mParams.negativeResId = 0;
        mParams.negativeListener = listener;
        mParams.flags |= 0x10;
        return this;
    }

    public HcbDialog setNeutralButton(DialogInterface.OnClickListener listener) {
        mParams.neutralResId = 0;
        mParams.neutralText = null;
        mParams.neutralListener = listener;
        mParams.flags |= 0x20;
        return this;
    }

    public HcbDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        mParams.neutralResId = textId;
        mParams.neutralText = null;
        mParams.neutralListener = listener;
        mParams.flags |= 0x20;
        return this;
    }

    public HcbDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mParams.neutralText = text;
        mParams.neutralResId = 0;
        mParams.neutralListener = listener;
        mParams.flags |= 0x20;
        return this;
    }

    /**
     * Before view creation the value waits in mParams for applyCustomAndListener; afterwards it
     * changes the container at once and mParams is left untouched.
     */
    public HcbDialog setBackground(Drawable background) {
        if (mContainer != null) {
            mContainer.setBackground(background);
        } else {
            mParams.background = background;
            mParams.backgroundResId = 0;
        }
        return this;
    }

    public HcbDialog setBackgroundResource(int resId) {
        if (mContainer != null) {
            mContainer.setBackgroundResource(resId);
        } else {
            mParams.backgroundResId = resId;
            mParams.background = null;
        }
        return this;
    }

    /**
     * Same rule as the background setters: applied directly once the container exists, stored
     * otherwise.
     */
    public HcbDialog setSize(int width, int height) {
        if (mContainer != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mContainer.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mContainer.setLayoutParams(lp);
        } else {
            mParams.width = width;
            mParams.height = height;
        }
        return this;
    }

    public HcbDialog setAlpha(float alpha) {
        if (mContainer != null) {
            mContainer.setAlpha(alpha);
        } else {
            mParams.alpha = alpha;
        }
        return this;
    }

    /**
     * Applied to the live window if the dialog exists; otherwise stored and applied in
     * applyCustomAndListener with the same CENTER and zero-offset skips.
     */
    public HcbDialog setGravity(int gravity, int xOffset, int yOffset) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (gravity != Gravity.CENTER) {
                window.setGravity(gravity);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            if (xOffset != 0 || yOffset != 0) {
                lp.x = xOffset;
                lp.y = yOffset;
            }
            getDialog().onWindowAttributesChanged(lp);
        } else {
            mParams.gravity = gravity;
            mParams.xOffset = xOffset;
            mParams.yOffset = yOffset;
        }
        return this;
    }

    /**
     * When the dialog already exists the view is added at once and not stored, so mParams keeps
     * any earlier custom view.
     */
    public HcbDialog setView(@NonNull View view) {
        if (getDialog() != null) {
            mCustomPanel.setVisibility(View.VISIBLE);

            mCustomPanel.removeAllViews();
            mCustomPanel.addView(view);
        } else {
            mParams.customView = view;
        }
        return this;
    }

    public HcbDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mParams.canceledOnTouchOutside = canceledOnTouchOutside;
        // Cancel on outside touch implies cancelable, so a true value also turns cancelable on in
        // mParams.
        if (canceledOnTouchOutside && !mParams.cancelable) {
            mParams.cancelable = true;
        }

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Recorded in mParams so applyCustomAndListener sets the same value on the dialog when the
        // view is created.
        mParams.cancelable = cancelable;

        super.setCancelable(cancelable);
    }

    /**
     * Stored only; onDismiss calls it after the fragment's own dismiss handling.
     */
    public HcbDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mParams.dismissListener = onDismissListener;
        return this;
    }

    public HcbDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mParams.cancelListener = onCancelListener;
        return this;
    }

    /**
     * Stored for later view creation and, if the dialog exists, set on it now.
     */
    public HcbDialog setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        mParams.keyListener = keyListener;

        if (getDialog() != null) {
            getDialog().setOnKeyListener(keyListener);
        }
        return this;
    }

    public HcbDialog setOnShowListener(DialogInterface.OnShowListener showListener) {
        mParams.showListener = showListener;

        if (getDialog() != null) {
            getDialog().setOnShowListener(showListener);
        }
        return this;
    }

    @Nullable
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    @Nullable
    public EditText getEditText() {
        return mEditView;
    }

    /**
     * The fragment is added to the activity directly instead of through DialogFragment.show.
     */
    public void show(FragmentActivity activity) {
        //防止重复显示
        if (isRunning) {
            return;
        }
        isRunning = true;

        //以Activity名字加时间作为tag添加，并立即提交
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The tag is the activity's local class name plus the current time in milliseconds, e.g.
        // MainActivity12345.
        ft.add(this, activity.getLocalClassName() + System.currentTimeMillis());
        // Commits synchronously and even after the activity has saved its state, so no state-loss
        // exception is thrown.
        ft.commitNowAllowingStateLoss();

        //通过反射同步DialogFragment内部的显示状态
        try {
            // Sets the two private flags DialogFragment's own show methods set, so its dismiss
            // logic treats this fragment as shown; if the fields are renamed, the exception is
            // only printed.
            Class<?> classz = Class.forName(DialogFragment.class.getName());

            Field mDismissed = classz.getDeclaredField("mDismissed");
            if (mDismissed != null) {
                mDismissed.setAccessible(true);
                mDismissed.set(this, false);
            }

            Field mShownByMe = classz.getDeclaredField("mShownByMe");
            if (mShownByMe != null) {
                mShownByMe.setAccessible(true);
                mShownByMe.set(this, true);
            }

        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before anything else so show can be called again once this dismiss has begun.
        isRunning = false;

        super.onDismiss(dialog);
        // Detaches the custom view so it has no parent and can be added again on a later show.
        mCustomPanel.removeAllViews();
        if (mParams.dismissListener != null) {
            mParams.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The cancel listener runs after DialogFragment's own cancel handling.
        super.onCancel(dialog);
        if (mParams.cancelListener != null) {
            mParams.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Every source pair is read as resource id first (when nonzero), then value (when non-null),
     * else the layout default stays.
     */
    private static class DialogParams {
        //显示标志位：1图标，2标题，4消息，8输入框，0x10确定/取消按钮，0x20中立按钮
        public int flags = 0;
        //Resource Id
        public int iconResId = 0;
        public int titleResId = 0;
        public int messageResId = 0;
        public int editHintResId = 0;
        public int positiveResId = 0;
        public int negativeResId = 0;
        public int neutralResId = 0;

        //Resource value
        public Drawable icon = null;
        public CharSequence title = null;
        public CharSequence message = null;
        public CharSequence editHint = null;
        public CharSequence positiveText = null;
        public CharSequence negativeText = null;
        public CharSequence neutralText = null;

        public int backgroundResId = 0;
        public Drawable background = null;

        public int width = 0;
        public int height = 0;
        public float alpha = 1.0f;
        /**
         * Package-private unlike the other fields; CENTER, 0 and 0 mean leave the window's
         * position as is.
         */
        int gravity = Gravity.CENTER;
        int xOffset = 0;
        int yOffset = 0;

        //Custom design
        public View customView = null;

        /**
         * Both default to true, matching a plain Dialog.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        //Edit
        public InputValidator validator = null;

        //Listeners
        public DialogInterface.OnClickListener positiveListener = null;
        public DialogInterface.OnClickListener negativeListener = null;
        public DialogInterface.OnClickListener neutralListener = null;

        public DialogInterface.OnDismissListener dismissListener = null;
        public DialogInterface.OnCancelListener cancelListener = null;
        public DialogInterface.OnShowListener showListener = null;
        public DialogInterface.OnKeyListener keyListener = null;
    }

    /**
     * Thrown from onCreateView with the diagnostic text; it is an inner class, so each instance
     * holds a reference to its dialog.
     */
    class HcbDialogNotFoundException extends RuntimeException {
        public HcbDialogNotFoundException() {
            super();
        }

        public HcbDialogNotFoundException(String message) {
            super(message);
        }

        public HcbDialogNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }

        public HcbDialogNotFoundException(Throwable cause) {
            super(cause);
        }
    }
}
