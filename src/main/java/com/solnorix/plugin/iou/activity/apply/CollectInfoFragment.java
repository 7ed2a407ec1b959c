/*
 * Gathers the applicant's personal details (marital status, education, ethnicity, living area,
 * street address and housing) and hands them to the next step. Each choice row opens a picker
 * dialog whose selection is written straight into the row's text view, so those text views are the
 * only state kept. submit reads the displayed texts back in screen order and stops with a toast at
 * the first empty one. It also requires a trimmed street address of at least five characters, then
 * packs everything into an IouApplyInfo and passes it to the host activity's toSubmitInfo.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.host.region.Region;
import com.solnorix.plugin.iou.entity.IouApplyInfo;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.dialog.IouAreaDialog;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * 信息收集界面
 */
public class CollectInfoFragment extends BaseFragment {
    //婚姻状况
    private LinearLayout maritalStatusLayout;
    /**
     * Holds the chosen option text; submit reads empty text as no selection made yet.
     */
    private TextView maritalStatusText;
    //文化程度
    private LinearLayout educationLayout;
    private TextView educationText;
    //民族
    private LinearLayout nationLayout;
    private TextView nationText;
    //居住地址
    private LinearLayout livingAddressLayout;
    private TextView livingAddressText;
    //详细地址
    private EditText detailAddressEdit;
    //房屋情况
    private LinearLayout houseConditionLayout;
    private TextView houseConditionText;

    private Button nextButton;

    /**
     * Created on first use and kept, so reopening the area picker reuses the same dialog instead
     * of building a new one as the option pickers do.
     */
    private IouAreaDialog areaDialog;

    public static BaseFragment newInstance() {
        CollectInfoFragment fragment = new CollectInfoFragment();
        return fragment;
    }
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_apply_collect_info);
        maritalStatusLayout = (LinearLayout) findView(R.id.ll_marital_status);
        maritalStatusText = (TextView) findView(R.id.tv_marital_status);

        educationLayout = (LinearLayout) findView(R.id.ll_education_level);
        educationText = (TextView) findView(R.id.tv_education_level);

        nationLayout = (LinearLayout) findView(R.id.ll_nation);
        nationText = (TextView) findView(R.id.tv_nation);

        livingAddressLayout = (LinearLayout) findView(R.id.ll_living_address);
        livingAddressText = (TextView) findView(R.id.tv_living_address);
        detailAddressEdit = (EditText) findView(R.id.et_address);

        houseConditionLayout = (LinearLayout) findView(R.id.ll_house_condition);
        houseConditionText = (TextView) findView(R.id.tv_house_condition);

        nextButton = (Button) findView(R.id.btn_next_step);

        maritalStatusLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showMaritalStatusPicker();
            }
        });
        educationLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showEducationPicker();
            }
        });
        nationLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showNationPicker();
            }
        });
        livingAddressLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showAreaPicker();
            }
        });
        houseConditionLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showHouseConditionPicker();
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submit();
            }
        });

    }
    @Override
    public String getPageName() {
        return "wallet_ious_apply_form";
    }


    /**
     * 婚姻状况选择器
     */
    private void showMaritalStatusPicker() {
        // A fresh dialog is built on each tap; the listener ignores the index and keeps only the
        // option text, which is later submitted as is.
        OptionPickerDialog dialog = new OptionPickerDialog(getActivity(), new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int index, String option) {
                maritalStatusText.setText(option);
            }
        });
        // Options come from a string array resource, and the displayed text, not its index,
        // becomes the submitted value.
        dialog.setOptions(R.array.array_marital_status);
        // The dialog is shown only while the fragment is attached to an activity.
        if (isAdded()) {
            dialog.show();
        }
    }
    /**
     * 教育水平选择
     */
    private void showEducationPicker() {
        OptionPickerDialog dialog = new OptionPickerDialog(getActivity(), new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int index, String option) {
                educationText.setText(option);
            }
        });
        dialog.setOptions(R.array.array_education_level);
        if (isAdded()) {
            dialog.show();
        }
    }
    /**
     * 民族选择器
     */
    private void showNationPicker() {
        OptionPickerDialog dialog = new OptionPickerDialog(getActivity(), new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int index, String option) {
                nationText.setText(option);
            }
        });
        dialog.setOptions(R.array.array_nation);
        if (isAdded()) {
            dialog.show();
        }
    }
    /**
     * 地址选择器
     */
    private void showAreaPicker() {
        // The listener captures livingAddressText once, and the fragment keeps both the dialog and
        // that view, so later selections update the same view.
        if (areaDialog == null) {
            areaDialog = new IouAreaDialog(getActivity(), new IouAreaDialog.AreaSelectListener() {
                @Override
                public void onAreaSelected(Region province, Region city, Region county) {
                    // Names are joined with no separator, so a province "A", city "B" and county
                    // "C" display as "ABC", and that joined string is what submit sends as the
                    // living address.
                    livingAddressText.setText(String.format("%s%s%s", province.getName(), city.getName(), county.getName()));
                }
            });
        }
        if (isAdded()) {
            areaDialog.show();
        }
    }
    /**
     * 房屋情况选择
     */
    private void showHouseConditionPicker() {
        OptionPickerDialog dialog = new OptionPickerDialog(getActivity(), new OptionPickerDialog.OptionListener() {
            @Override
            public void onOptionSelected(int index, String option) {
                houseConditionText.setText(option);
            }
        });
        dialog.setOptions(R.array.array_house_condition);
        if (isAdded()) {
            dialog.show();
        }
    }

    /**
     * Validation follows the on-screen order and returns at the first problem; only the street
     * address gets focus, since the other fields are picker rows rather than inputs.
     */
    private void submit() {
        //婚姻状况
        String maritalStatus = maritalStatusText.getText().toString();
        if (StringUtils.isEmpty(maritalStatus)) {
            showToast(R.string.please_select_marital_status);
            return;
        }
        //教育水平
        String educationLevel = educationText.getText().toString();
        if (StringUtils.isEmpty(educationLevel)) {
            showToast(R.string.please_select_education_level);
            return;
        }
        //民族
        String nation = nationText.getText().toString();
        if (StringUtils.isEmpty(nation)) {
            showToast(R.string.please_select_nation);
            return;
        }
        //居住地址
        String livingAddress = livingAddressText.getText().toString();
        if (StringUtils.isEmpty(livingAddress)) {
            showToast(R.string.please_select_living_address);
            return;
        }
        //详细地址
        String detailAddress = detailAddressEdit.getText().toString().trim();
        // The address is trimmed first, so "  ab  " counts as 2 characters and, like any value
        // under 5 characters such as "Lane", is rejected with the ID-card address prompt.
        if (StringUtils.isEmpty(detailAddress)
                || detailAddress.length() < 5) {
            showToast(R.string.please_input_address_on_id_card);
            focusInput(detailAddressEdit);
            return;
        }
        //房屋情况
        String houseCondition = houseConditionText.getText().toString();
        if (StringUtils.isEmpty(houseCondition)) {
            showToast(R.string.please_select_house_condition);
            return;
        }
        //汇总提交信息
        IouApplyInfo applyInfo = new IouApplyInfo();
        applyInfo.maritalStatus = maritalStatus;
        applyInfo.educationLevel = educationLevel;
        applyInfo.nation = nation;
        applyInfo.livingAddress = livingAddress;
        applyInfo.detailAddress = detailAddress;
        applyInfo.houseCondition = houseCondition;
        // The host activity must implement ApplyFlowCallback; it receives the collected info and
        // decides which screen follows.
        getFlowCallback().toSubmitInfo(applyInfo);
    }
    private ApplyFlowCallback getFlowCallback() {
        return (ApplyFlowCallback) getActivity();
    }
}
