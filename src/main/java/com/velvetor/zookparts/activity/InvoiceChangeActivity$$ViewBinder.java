/*
 * Wires the widgets of the InvoiceChangeActivity layout into its annotated fields and later clears
 * them. bind walks the views in one fixed order, each time looking a view up by its R.id in source
 * and casting it to the type of the target field it is assigned to; unbind sets those same fields
 * back to null. The activity reaches bind through ButterKnife.bind(this), which it calls right
 * after setContentView, so the layout is already inflated when every lookup runs. Both methods
 * list the same fields, so a view added to one belongs in the other as well.
 */
package com.velvetor.zookparts.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;

/**
 * T is bounded by InvoiceChangeActivity so bind can assign its package-access fields directly,
 * which works because this class sits in the same package as the activity.
 */
public class InvoiceChangeActivity$$ViewBinder<T extends com.velvetor.zookparts.activity.InvoiceChangeActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of statements looks up one view and then casts it; findRequiredView fails with an
     * exception carrying the description string, such as field 'imgBack', when the id is absent,
     * so a layout missing any of these ids stops the activity at bind rather than leaving a null
     * field behind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries the found view into the castView
        // call that follows.
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        // castView takes its return type from the field it is assigned to, so imgBack gets an
        // ImageView and titleText a MarqueeTextView; a layout widget of another class fails here
        // with the same description string.
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.image_action, "field 'imageAction'");
        target.imageAction = finder.castView(view, R.id.image_action, "field 'imageAction'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        // The contact and legal-person inputs bound from here on are the EditTexts that initView
        // fills from the finance record and putMap reads back on submit.
        view = finder.findRequiredView(source, R.id.ev_contact_name, "field 'evContactName'");
        target.evContactName = finder.castView(view, R.id.ev_contact_name, "field 'evContactName'");
        view = finder.findRequiredView(source, R.id.ev_phone, "field 'evPhone'");
        target.evPhone = finder.castView(view, R.id.ev_phone, "field 'evPhone'");
        view = finder.findRequiredView(source, R.id.ev_legal_person, "field 'evLegalPerson'");
        target.evLegalPerson = finder.castView(view, R.id.ev_legal_person, "field 'evLegalPerson'");
        view = finder.findRequiredView(source, R.id.ev_legal_person_ip, "field 'evLegalPersonIp'");
        target.evLegalPersonIp = finder.castView(view, R.id.ev_legal_person_ip, "field 'evLegalPersonIp'");
        view = finder.findRequiredView(source, R.id.ev_email, "field 'evEmail'");
        target.evEmail = finder.castView(view, R.id.ev_email, "field 'evEmail'");
        // txtCitySing is the TextView whose tags putMap reads for the region ids, while llCitySing
        // is the row whose click opens the city picker.
        view = finder.findRequiredView(source, R.id.txt_city_sing, "field 'txtCitySing'");
        target.txtCitySing = finder.castView(view, R.id.txt_city_sing, "field 'txtCitySing'");
        view = finder.findRequiredView(source, R.id.ll_city_sing, "field 'llCitySing'");
        target.llCitySing = finder.castView(view, R.id.ll_city_sing, "field 'llCitySing'");
        view = finder.findRequiredView(source, R.id.et_singaddress, "field 'etSingaddress'");
        target.etSingaddress = finder.castView(view, R.id.et_singaddress, "field 'etSingaddress'");
        // rbFp1, rbFp2 and their group rgFp switch between the llIsOrdinaryFp and llIsSFp panels
        // bound further down; rbYes, rbNo and rg do the same for llUp5.
        view = finder.findRequiredView(source, R.id.rb_fp1, "field 'rbFp1'");
        target.rbFp1 = finder.castView(view, R.id.rb_fp1, "field 'rbFp1'");
        view = finder.findRequiredView(source, R.id.rb_fp2, "field 'rbFp2'");
        target.rbFp2 = finder.castView(view, R.id.rb_fp2, "field 'rbFp2'");
        view = finder.findRequiredView(source, R.id.rg_fp, "field 'rgFp'");
        target.rgFp = finder.castView(view, R.id.rg_fp, "field 'rgFp'");
        view = finder.findRequiredView(source, R.id.ev_fp_name, "field 'evFpName'");
        target.evFpName = finder.castView(view, R.id.ev_fp_name, "field 'evFpName'");
        view = finder.findRequiredView(source, R.id.ll_is_ordinary_fp, "field 'llIsOrdinaryFp'");
        target.llIsOrdinaryFp = finder.castView(view, R.id.ll_is_ordinary_fp, "field 'llIsOrdinaryFp'");
        view = finder.findRequiredView(source, R.id.et_taxpayerip, "field 'etTaxpayerip'");
        target.etTaxpayerip = finder.castView(view, R.id.et_taxpayerip, "field 'etTaxpayerip'");
        view = finder.findRequiredView(source, R.id.et_bank, "field 'etBank'");
        target.etBank = finder.castView(view, R.id.et_bank, "field 'etBank'");
        view = finder.findRequiredView(source, R.id.et_bank_ip, "field 'etBankIp'");
        target.etBankIp = finder.castView(view, R.id.et_bank_ip, "field 'etBankIp'");
        view = finder.findRequiredView(source, R.id.et_financial_contacts, "field 'etFinancialContacts'");
        target.etFinancialContacts = finder.castView(view, R.id.et_financial_contacts, "field 'etFinancialContacts'");
        view = finder.findRequiredView(source, R.id.et_financial_contacts_phone, "field 'etFinancialContactsPhone'");
        target.etFinancialContactsPhone =
                finder.castView(view, R.id.et_financial_contacts_phone, "field 'etFinancialContactsPhone'");
        view = finder.findRequiredView(source, R.id.rb_yes, "field 'rbYes'");
        target.rbYes = finder.castView(view, R.id.rb_yes, "field 'rbYes'");
        view = finder.findRequiredView(source, R.id.rb_no, "field 'rbNo'");
        target.rbNo = finder.castView(view, R.id.rb_no, "field 'rbNo'");
        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        // Each of the five upload slots binds three views in the order image, progress bar,
        // container; the activity uses the image as click target and preview and the bar during an
        // upload, and of the containers it toggles only llUp5.
        view = finder.findRequiredView(source, R.id.iv_up_1, "field 'ivUp1'");
        target.ivUp1 = finder.castView(view, R.id.iv_up_1, "field 'ivUp1'");
        view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
        target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
        view = finder.findRequiredView(source, R.id.ll_up_1, "field 'llUp1'");
        target.llUp1 = finder.castView(view, R.id.ll_up_1, "field 'llUp1'");
        view = finder.findRequiredView(source, R.id.iv_up_2, "field 'ivUp2'");
        target.ivUp2 = finder.castView(view, R.id.iv_up_2, "field 'ivUp2'");
        view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
        target.progressBar2 = finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
        view = finder.findRequiredView(source, R.id.ll_up_2, "field 'llUp2'");
        target.llUp2 = finder.castView(view, R.id.ll_up_2, "field 'llUp2'");
        view = finder.findRequiredView(source, R.id.iv_up_3, "field 'ivUp3'");
        target.ivUp3 = finder.castView(view, R.id.iv_up_3, "field 'ivUp3'");
        view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
        target.progressBar3 = finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
        view = finder.findRequiredView(source, R.id.ll_up_3, "field 'llUp3'");
        target.llUp3 = finder.castView(view, R.id.ll_up_3, "field 'llUp3'");
        view = finder.findRequiredView(source, R.id.iv_up_4, "field 'ivUp4'");
        target.ivUp4 = finder.castView(view, R.id.iv_up_4, "field 'ivUp4'");
        view = finder.findRequiredView(source, R.id.progressBar4, "field 'progressBar4'");
        target.progressBar4 = finder.castView(view, R.id.progressBar4, "field 'progressBar4'");
        view = finder.findRequiredView(source, R.id.ll_up_4, "field 'llUp4'");
        target.llUp4 = finder.castView(view, R.id.ll_up_4, "field 'llUp4'");
        view = finder.findRequiredView(source, R.id.iv_up_5, "field 'ivUp5'");
        target.ivUp5 = finder.castView(view, R.id.iv_up_5, "field 'ivUp5'");
        view = finder.findRequiredView(source, R.id.progressBar5, "field 'progressBar5'");
        target.progressBar5 = finder.castView(view, R.id.progressBar5, "field 'progressBar5'");
        view = finder.findRequiredView(source, R.id.ll_up_5, "field 'llUp5'");
        target.llUp5 = finder.castView(view, R.id.ll_up_5, "field 'llUp5'");
        view = finder.findRequiredView(source, R.id.ll_is_s_fp, "field 'llIsSFp'");
        target.llIsSFp = finder.castView(view, R.id.ll_is_s_fp, "field 'llIsSFp'");
        // tvEnter is the submit button, and etError, although typed as a TextView, shows the audit
        // remark when initView finds one.
        view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter'");
        target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
        view = finder.findRequiredView(source, R.id.et_error, "field 'etError'");
        target.etError = finder.castView(view, R.id.et_error, "field 'etError'");
    }

    /**
     * Reverses bind by dropping the target's references to its views; afterwards every bound field
     * reads null, so code that touches them later would fail with a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind assigned them, which makes a missing entry
        // easy to spot when comparing the two lists.
        target.imgBack = null;
        target.titleText = null;
        target.imageAction = null;
        target.titleLayout = null;
        target.evContactName = null;
        target.evPhone = null;
        target.evLegalPerson = null;
        target.evLegalPersonIp = null;
        target.evEmail = null;
        target.txtCitySing = null;
        target.llCitySing = null;
        target.etSingaddress = null;
        target.rbFp1 = null;
        target.rbFp2 = null;
        target.rgFp = null;
        target.evFpName = null;
        target.llIsOrdinaryFp = null;
        target.etTaxpayerip = null;
        target.etBank = null;
        target.etBankIp = null;
        target.etFinancialContacts = null;
        target.etFinancialContactsPhone = null;
        target.rbYes = null;
        target.rbNo = null;
        target.rg = null;
        target.ivUp1 = null;
        target.progressBar1 = null;
        target.llUp1 = null;
        target.ivUp2 = null;
        target.progressBar2 = null;
        target.llUp2 = null;
        target.ivUp3 = null;
        target.progressBar3 = null;
        target.llUp3 = null;
        target.ivUp4 = null;
        target.progressBar4 = null;
        target.llUp4 = null;
        target.ivUp5 = null;
        target.progressBar5 = null;
        target.llUp5 = null;
        target.llIsSFp = null;
        target.tvEnter = null;
        target.etError = null;
    }
}
