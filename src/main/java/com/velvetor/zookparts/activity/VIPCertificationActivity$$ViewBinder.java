/*
 * Attaches each view of VIPCertificationActivity's layout to the matching field of the activity,
 * and detaches them again. bind runs one lookup-and-cast pair per field, in a fixed order, and
 * writes the result straight into the target's package-visible field. unbind clears the same set
 * of fields. The activity's ButterKnife.bind(this) call in onCreate locates this class by name and
 * calls bind with the activity as both target and source, so setContentView must run before it.
 */
package com.velvetor.zookparts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvetor.zookparts.R;
import com.velvetor.zookparts.view.MarqueeTextView;

/**
 * Bounding T by VIPCertificationActivity lets the generated assignments reach the activity's
 * fields directly. Every field named here must stay non-private in the activity, or this class
 * stops compiling.
 */
public class VIPCertificationActivity$$ViewBinder<T extends VIPCertificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source, and castView converts the result
   * to the field's declared type. The quoted text names the field in the exception ButterKnife
   * raises when the id is absent or the view has another type. Because that exception ends bind
   * early, the fields after the failing pair stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field right after it
    // is found.
    View view;
    // The title bar views come first. titleText is cast to MarqueeTextView, so the layout must
    // declare that exact class under title_text.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_action, "field 'imageAction'");
    target.imageAction = finder.castView(view, R.id.image_action, "field 'imageAction'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    // The form's text inputs follow. Each one is cast to the EditText type declared for its field.
    view = finder.findRequiredView(source, R.id.ev_company_name, "field 'evCompanyName'");
    target.evCompanyName = finder.castView(view, R.id.ev_company_name, "field 'evCompanyName'");
    view = finder.findRequiredView(source, R.id.ev_vipname, "field 'evVipname'");
    target.evVipname = finder.castView(view, R.id.ev_vipname, "field 'evVipname'");
    view = finder.findRequiredView(source, R.id.ev_nameip, "field 'evNameip'");
    target.evNameip = finder.castView(view, R.id.ev_nameip, "field 'evNameip'");
    view = finder.findRequiredView(source, R.id.ev_businessip, "field 'evBusinessip'");
    target.evBusinessip = finder.castView(view, R.id.ev_businessip, "field 'evBusinessip'");
    view = finder.findRequiredView(source, R.id.ev_taxip, "field 'evTaxip'");
    target.evTaxip = finder.castView(view, R.id.ev_taxip, "field 'evTaxip'");
    view = finder.findRequiredView(source, R.id.ev_institutions, "field 'evInstitutions'");
    target.evInstitutions = finder.castView(view, R.id.ev_institutions, "field 'evInstitutions'");
    view = finder.findRequiredView(source, R.id.ev_email, "field 'evEmail'");
    target.evEmail = finder.castView(view, R.id.ev_email, "field 'evEmail'");
    view = finder.findRequiredView(source, R.id.ev_business_contacts, "field 'evBusinessContacts'");
    target.evBusinessContacts = finder.castView(view, R.id.ev_business_contacts, "field 'evBusinessContacts'");
    view = finder.findRequiredView(source, R.id.ev_business_contacts_phone, "field 'evBusinessContactsPhone'");
    target.evBusinessContactsPhone = finder.castView(view, R.id.ev_business_contacts_phone, "field 'evBusinessContactsPhone'");
    view = finder.findRequiredView(source, R.id.et_taxpayerip, "field 'etTaxpayerip'");
    target.etTaxpayerip = finder.castView(view, R.id.et_taxpayerip, "field 'etTaxpayerip'");
    view = finder.findRequiredView(source, R.id.et_bank, "field 'etBank'");
    target.etBank = finder.castView(view, R.id.et_bank, "field 'etBank'");
    view = finder.findRequiredView(source, R.id.et_bank_ip, "field 'etBankIp'");
    target.etBankIp = finder.castView(view, R.id.et_bank_ip, "field 'etBankIp'");
    view = finder.findRequiredView(source, R.id.et_financial_contacts, "field 'etFinancialContacts'");
    target.etFinancialContacts = finder.castView(view, R.id.et_financial_contacts, "field 'etFinancialContacts'");
    view = finder.findRequiredView(source, R.id.et_financial_contacts_phone, "field 'etFinancialContactsPhone'");
    target.etFinancialContactsPhone = finder.castView(view, R.id.et_financial_contacts_phone, "field 'etFinancialContactsPhone'");
    // tv_enter is the submit control. Its field is typed TextView, so any TextView subclass in the
    // layout passes the cast.
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    view = finder.findRequiredView(source, R.id.et_singaddress, "field 'etSingaddress'");
    target.etSingaddress = finder.castView(view, R.id.et_singaddress, "field 'etSingaddress'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    // Both radio buttons are bound, along with the group that holds them. The activity registers
    // its checked-change listener on rg and compares the checked id against rbYes and rbNo.
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'rbYes'");
    target.rbYes = finder.castView(view, R.id.rb_yes, "field 'rbYes'");
    view = finder.findRequiredView(source, R.id.rb_no, "field 'rbNo'");
    target.rbNo = finder.castView(view, R.id.rb_no, "field 'rbNo'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    // Each region picker is bound as a pair: the TextView that shows the chosen region, and the
    // LinearLayout that receives the click.
    view = finder.findRequiredView(source, R.id.txt_city_sing, "field 'txtCitySing'");
    target.txtCitySing = finder.castView(view, R.id.txt_city_sing, "field 'txtCitySing'");
    view = finder.findRequiredView(source, R.id.ll_city_sing, "field 'llCitySing'");
    target.llCitySing = finder.castView(view, R.id.ll_city_sing, "field 'llCitySing'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txt_city, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    // The five image slots are bound as pairs of an ImageView and its LinearLayout. The activity
    // toggles llUp5's visibility with the taxpayer choice.
    view = finder.findRequiredView(source, R.id.iv_up_1, "field 'ivUp1'");
    target.ivUp1 = finder.castView(view, R.id.iv_up_1, "field 'ivUp1'");
    view = finder.findRequiredView(source, R.id.ll_up_1, "field 'llUp1'");
    target.llUp1 = finder.castView(view, R.id.ll_up_1, "field 'llUp1'");
    view = finder.findRequiredView(source, R.id.iv_up_2, "field 'ivUp2'");
    target.ivUp2 = finder.castView(view, R.id.iv_up_2, "field 'ivUp2'");
    view = finder.findRequiredView(source, R.id.ll_up_2, "field 'llUp2'");
    target.llUp2 = finder.castView(view, R.id.ll_up_2, "field 'llUp2'");
    view = finder.findRequiredView(source, R.id.iv_up_3, "field 'ivUp3'");
    target.ivUp3 = finder.castView(view, R.id.iv_up_3, "field 'ivUp3'");
    view = finder.findRequiredView(source, R.id.ll_up_3, "field 'llUp3'");
    target.llUp3 = finder.castView(view, R.id.ll_up_3, "field 'llUp3'");
    view = finder.findRequiredView(source, R.id.iv_up_4, "field 'ivUp4'");
    target.ivUp4 = finder.castView(view, R.id.iv_up_4, "field 'ivUp4'");
    view = finder.findRequiredView(source, R.id.ll_up_4, "field 'llUp4'");
    target.llUp4 = finder.castView(view, R.id.ll_up_4, "field 'llUp4'");
    view = finder.findRequiredView(source, R.id.iv_up_5, "field 'ivUp5'");
    target.ivUp5 = finder.castView(view, R.id.iv_up_5, "field 'ivUp5'");
    view = finder.findRequiredView(source, R.id.ll_up_5, "field 'llUp5'");
    target.llUp5 = finder.castView(view, R.id.ll_up_5, "field 'llUp5'");
    // There is one progress bar per image slot. The activity shows and hides each bar by slot
    // number while that slot's upload runs.
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
    view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressBar3'");
    target.progressBar3 = finder.castView(view, R.id.progressBar3, "field 'progressBar3'");
    view = finder.findRequiredView(source, R.id.progressBar4, "field 'progressBar4'");
    target.progressBar4 = finder.castView(view, R.id.progressBar4, "field 'progressBar4'");
    view = finder.findRequiredView(source, R.id.progressBar5, "field 'progressBar5'");
    target.progressBar5 = finder.castView(view, R.id.progressBar5, "field 'progressBar5'");
    // et_error is bound to a TextView field. The activity fills it with the audit remark when the
    // application status is 2.
    view = finder.findRequiredView(source, R.id.et_error, "field 'etError'");
    target.etError = finder.castView(view, R.id.et_error, "field 'etError'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds references to the views.
   * Any field added to or removed from bind has to be changed here as well.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.titleText = null;
    target.imageAction = null;
    target.titleLayout = null;
    target.evCompanyName = null;
    target.evVipname = null;
    target.evNameip = null;
    target.evBusinessip = null;
    target.evTaxip = null;
    target.evInstitutions = null;
    target.evEmail = null;
    target.evBusinessContacts = null;
    target.evBusinessContactsPhone = null;
    target.etTaxpayerip = null;
    target.etBank = null;
    target.etBankIp = null;
    target.etFinancialContacts = null;
    target.etFinancialContactsPhone = null;
    target.tvEnter = null;
    target.etSingaddress = null;
    target.etAddress = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rg = null;
    target.txtCitySing = null;
    target.llCitySing = null;
    target.txtCity = null;
    target.llCity = null;
    target.ivUp1 = null;
    target.llUp1 = null;
    target.ivUp2 = null;
    target.llUp2 = null;
    target.ivUp3 = null;
    target.llUp3 = null;
    target.ivUp4 = null;
    target.llUp4 = null;
    target.ivUp5 = null;
    target.llUp5 = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    // This is the last field in both lists. The two lists match one for one.
    target.etError = null;
  }
}
