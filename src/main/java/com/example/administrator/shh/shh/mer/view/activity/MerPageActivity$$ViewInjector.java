/*
 * Binds the widgets of a product page layout to fields of MerPageActivity and later clears them
 * again. inject resolves each resource id through the ButterKnife Finder, casts the found view to
 * the field's declared type and stores it on the target. reset sets the same fields back to null
 * in the same order. inject must run after the layout exists and before the activity reads any of
 * these fields; reset belongs after the activity is done with its views.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.PageImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds no state of its own: both methods are static and write only into the MerPageActivity
 * passed in, so one injector serves every instance of the activity.
 */
public class MerPageActivity$$ViewInjector {
  /**
   * Performs one findRequiredView call per field, top to bottom, each with the resource id, a
   * "field 'name'" description used in the library's error message when the view is absent, and a
   * cast to the field type. If a lookup fails, the calls stop there. Fields assigned before that
   * point keep their views and the later ones stay as they were. Because fields are assigned
   * directly from this class, every field listed here must stay non-private in MerPageActivity,
   * which sits in the same package.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mer.view.activity.MerPageActivity target, Object source) {
    // Reused scratch variable: each lookup overwrites it before the cast, so it never carries a
    // view from one field to the next.
    View view;
    // Several ids differ from the field they fill, as here where recy_tao fills merCourseView and
    // size fills specView. Renaming either the id or the field means updating both the argument
    // and the description string, or the error text will name the wrong field.
    view = finder.findRequiredView(source, R.id.recy_tao, "field 'merCourseView'");
    target.merCourseView = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.size, "field 'specView'");
    target.specView = (TagFlowLayout) view;
    // The id suit_name resolves to a RecyclerView, not a text widget. A layout that gives this id
    // to another kind of view fails at the cast with a ClassCastException rather than at lookup.
    view = finder.findRequiredView(source, R.id.suit_name, "field 'bMercombListView'");
    target.bMercombListView = (RecyclerView) view;
    // The grouptitle, group_patmant, group_patmant_sheng, grouptext and grouplay ids feed the
    // comb-prefixed fields; the id prefix and the field prefix do not match.
    view = finder.findRequiredView(source, R.id.grouptitle, "field 'combtitle'");
    target.combtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.group_patmant, "field 'comb_patmant'");
    target.comb_patmant = (TextView) view;
    view = finder.findRequiredView(source, R.id.group_patmant_sheng, "field 'comb_patmant_sheng'");
    target.comb_patmant_sheng = (TextView) view;
    view = finder.findRequiredView(source, R.id.grouptext, "field 'combtext'");
    target.combtext = (TextView) view;
    view = finder.findRequiredView(source, R.id.grouplay, "field 'comblay'");
    target.comblay = (LinearLayout) view;
    // Three RecyclerView fields are filled from different ids: suit_name above, recy_group here
    // and recyler_tuijian next. Swapping ids among them would attach views to the wrong fields
    // without any error, since all three share one type.
    view = finder.findRequiredView(source, R.id.recy_group, "field 'combMerListView'");
    target.combMerListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.recyler_tuijian, "field 'bMerBuyListView'");
    target.bMerBuyListView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.haimaile, "field 'bMerBuyListlay'");
    target.bMerBuyListlay = (LinearLayout) view;
    // viewPage is cast to the app's own PageImageView class, so the layout element with id
    // viewpage must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.viewpage, "field 'viewPage'");
    target.viewPage = (PageImageView) view;
    // The id Customer is capitalised while the field is customer; resource ids are case-sensitive,
    // so the layout must use exactly Customer.
    view = finder.findRequiredView(source, R.id.Customer, "field 'customer'");
    target.customer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mer_exc_buy, "field 'mer_exc_buy'");
    target.mer_exc_buy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.enjoy_discount, "field 'enjoy_discount'");
    target.enjoy_discount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.good, "field 'good'");
    target.good = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.good_text, "field 'good_text'");
    target.good_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detail_text'");
    target.detail_text = (TextView) view;
    // The *_line fields are declared as plain View, so no cast is applied and any widget type with
    // these ids is accepted.
    view = finder.findRequiredView(source, R.id.good_line, "field 'good_line'");
    target.good_line = view;
    view = finder.findRequiredView(source, R.id.detail_line, "field 'detail_line'");
    target.detail_line = view;
    view = finder.findRequiredView(source, R.id.good_scrollView, "field 'good_scrollView'");
    target.good_scrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.detail_linearLayout, "field 'detail_linearLayout'");
    target.detail_linearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image_text, "field 'image_text'");
    target.image_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.instructions_text, "field 'instructions_text'");
    target.instructions_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_line, "field 'image_line'");
    target.image_line = view;
    view = finder.findRequiredView(source, R.id.instructions_line, "field 'instructions_line'");
    target.instructions_line = view;
    view = finder.findRequiredView(source, R.id.instructions_scrollView, "field 'instructions_scrollView'");
    target.instructions_scrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.big_image_list, "field 'big_image_list'");
    target.big_image_list = (ListView) view;
    // From here on most ids and field names match one to one, so the description string is simply
    // the field name in quotes.
    view = finder.findRequiredView(source, R.id.suit_add_car, "field 'suit_add_car'");
    target.suit_add_car = (TextView) view;
    view = finder.findRequiredView(source, R.id.suit_store_login, "field 'suit_store_login'");
    target.suit_store_login = (TextView) view;
    view = finder.findRequiredView(source, R.id.mersubtitle, "field 'mersubtitle'");
    target.mersubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.promtitledescrlay, "field 'promtitledescrlay'");
    target.promtitledescrlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.promtitledescr, "field 'promtitledescr'");
    target.promtitledescr = (TextView) view;
    view = finder.findRequiredView(source, R.id.mer_title, "field 'mer_title'");
    target.mer_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.memprice, "field 'memprice'");
    target.memprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.saleprice, "field 'saleprice'");
    target.saleprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.sheng, "field 'sheng'");
    target.sheng = (TextView) view;
    view = finder.findRequiredView(source, R.id.miaoshalay, "field 'miaoshalay'");
    target.miaoshalay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.miaoshadesc, "field 'miaoshadesc'");
    target.miaoshadesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.daotime, "field 'daotime'");
    target.daotime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = (TextView) view;
    view = finder.findRequiredView(source, R.id.min, "field 'min'");
    target.min = (TextView) view;
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) view;
    view = finder.findRequiredView(source, R.id.fileno, "field 'fileno'");
    target.fileno = (TextView) view;
    view = finder.findRequiredView(source, R.id.filenolay, "field 'filenolay'");
    target.filenolay = (LinearLayout) view;
    // select is a LinearLayout here; if the field type in the activity changes, this cast must
    // change with it or the build breaks.
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.merprod, "field 'merprod'");
    target.merprod = (TextView) view;
    view = finder.findRequiredView(source, R.id.promtag, "field 'promtag'");
    target.promtag = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.promtag1, "field 'promtag1'");
    target.promtag1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.promtag2, "field 'promtag2'");
    target.promtag2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.promtag3, "field 'promtag3'");
    target.promtag3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.promtagmore, "field 'promtagmore'");
    target.promtagmore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.promtag1text, "field 'promtag1text'");
    target.promtag1text = (TextView) view;
    view = finder.findRequiredView(source, R.id.promtag2text, "field 'promtag2text'");
    target.promtag2text = (TextView) view;
    view = finder.findRequiredView(source, R.id.promtag3text, "field 'promtag3text'");
    target.promtag3text = (TextView) view;
    view = finder.findRequiredView(source, R.id.promtag1image, "field 'promtag1image'");
    target.promtag1image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.promtag2image, "field 'promtag2image'");
    target.promtag2image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.promtag3image, "field 'promtag3image'");
    target.promtag3image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.addcar, "field 'addcar'");
    target.addcar = (TextView) view;
    view = finder.findRequiredView(source, R.id.limitprice, "field 'limitprice'");
    target.limitprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
    view = finder.findRequiredView(source, R.id.arrivalNotive, "field 'arrivalNotive'");
    target.arrivalNotive = (TextView) view;
    view = finder.findRequiredView(source, R.id.suit_arrivalNotive, "field 'suit_arrivalNotive'");
    target.suit_arrivalNotive = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponslay, "field 'couponslay'");
    target.couponslay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.couponsOne, "field 'couponsOne'");
    target.couponsOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponsTwo, "field 'couponsTwo'");
    target.couponsTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponsThree, "field 'couponsThree'");
    target.couponsThree = (TextView) view;
    view = finder.findRequiredView(source, R.id.specs, "field 'specs'");
    target.specs = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.discout1, "field 'discout1'");
    target.discout1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tagtype, "field 'tagtype'");
    target.tagtype = (TextView) view;
    view = finder.findRequiredView(source, R.id.discout2, "field 'discout2'");
    target.discout2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.discout3, "field 'discout3'");
    target.discout3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.discoutmore, "field 'discoutmore'");
    target.discoutmore = (ImageView) view;
    // The suitlay, suit_paymant, suit_paymant_sheng and suit_paymant_shenglay ids fill
    // merCourse-prefixed fields, again a prefix that differs between id and field.
    view = finder.findRequiredView(source, R.id.suitlay, "field 'merCourselay'");
    target.merCourselay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.suit_paymant, "field 'merCourse_paymant'");
    target.merCourse_paymant = (TextView) view;
    view = finder.findRequiredView(source, R.id.suit_paymant_sheng, "field 'merCourse_paymant_sheng'");
    target.merCourse_paymant_sheng = (TextView) view;
    view = finder.findRequiredView(source, R.id.suit_paymant_shenglay, "field 'merCourse_paymant_shenglay'");
    target.merCourse_paymant_shenglay = (LinearLayout) view;
    // suit_sub and suit_add become the fields sub and add, both LinearLayout, and suit_number
    // becomes the EditText number.
    view = finder.findRequiredView(source, R.id.suit_sub, "field 'sub'");
    target.sub = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.suit_add, "field 'add'");
    target.add = (LinearLayout) view;
    // number is the only EditText in this binding; a layout that uses a TextView for suit_number
    // fails at this cast.
    view = finder.findRequiredView(source, R.id.suit_number, "field 'number'");
    target.number = (EditText) view;
    // The id isCollection fills isCollectionlay, while isCollectionimage keeps the same name for
    // id and field.
    view = finder.findRequiredView(source, R.id.isCollection, "field 'isCollectionlay'");
    target.isCollectionlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.isCollectionimage, "field 'isCollectionimage'");
    target.isCollectionimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shoppingCar, "field 'shoppingCar'");
    target.shoppingCar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.kefu, "field 'kefu'");
    target.kefu = (TextView) view;
    // network_error and Refresh are looked up together with every other view, so both must exist
    // in the layout even when no error is shown. A missing one aborts inject like any other
    // required view.
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.shoppingCar_number, "field 'shoppingCar_number'");
    target.shoppingCar_number = (TextView) view;
    // The id merid fills meridtext; the field name adds a suffix that the id does not have.
    view = finder.findRequiredView(source, R.id.merid, "field 'meridtext'");
    target.meridtext = (TextView) view;
    view = finder.findRequiredView(source, R.id.fenxiang, "field 'fenxiang'");
    target.fenxiang = (ImageView) view;
    // This is the last lookup, so a successful inject means every field above holds a non-null
    // view of the expected type.
    view = finder.findRequiredView(source, R.id.miaoshalayfinish, "field 'miaoshalayfinish'");
    target.miaoshalayfinish = (LinearLayout) view;
  }

  /**
   * Clears every field that inject assigns, in the same order, so the activity no longer holds
   * references to views it is done with. Any code that reads these fields after reset receives
   * null. Calling reset twice only assigns null again, and calling it without a prior inject has
   * the same effect.
   */
  public static void reset(MerPageActivity target) {
    // Kept in step with inject: a field added to inject but not here stays referenced after reset,
    // and a field added here but not to inject is nulled without ever having been set.
    target.merCourseView = null;
    target.specView = null;
    target.bMercombListView = null;
    target.combtitle = null;
    target.comb_patmant = null;
    target.comb_patmant_sheng = null;
    target.combtext = null;
    target.comblay = null;
    target.combMerListView = null;
    target.bMerBuyListView = null;
    target.bMerBuyListlay = null;
    target.viewPage = null;
    target.customer = null;
    target.more = null;
    target.mer_exc_buy = null;
    target.enjoy_discount = null;
    target.good = null;
    target.detail = null;
    target.good_text = null;
    target.detail_text = null;
    target.good_line = null;
    target.detail_line = null;
    target.good_scrollView = null;
    target.detail_linearLayout = null;
    target.image_text = null;
    target.instructions_text = null;
    target.instructions = null;
    target.image_line = null;
    target.instructions_line = null;
    target.instructions_scrollView = null;
    target.big_image_list = null;
    target.suit_add_car = null;
    target.suit_store_login = null;
    target.mersubtitle = null;
    target.promtitledescrlay = null;
    target.promtitledescr = null;
    target.mer_title = null;
    target.memprice = null;
    target.saleprice = null;
    target.sheng = null;
    target.miaoshalay = null;
    target.miaoshadesc = null;
    target.daotime = null;
    target.hour = null;
    target.min = null;
    target.second = null;
    target.fileno = null;
    target.filenolay = null;
    target.select = null;
    target.merprod = null;
    target.promtag = null;
    target.promtag1 = null;
    target.promtag2 = null;
    target.promtag3 = null;
    target.promtagmore = null;
    target.promtag1text = null;
    target.promtag2text = null;
    target.promtag3text = null;
    target.promtag1image = null;
    target.promtag2image = null;
    target.promtag3image = null;
    target.addcar = null;
    target.limitprice = null;
    target.buy = null;
    target.register = null;
    target.arrivalNotive = null;
    target.suit_arrivalNotive = null;
    target.couponslay = null;
    target.couponsOne = null;
    target.couponsTwo = null;
    target.couponsThree = null;
    target.specs = null;
    target.discout1 = null;
    target.tagtype = null;
    target.discout2 = null;
    target.discout3 = null;
    target.discoutmore = null;
    target.merCourselay = null;
    target.merCourse_paymant = null;
    target.merCourse_paymant_sheng = null;
    target.merCourse_paymant_shenglay = null;
    target.sub = null;
    target.add = null;
    target.number = null;
    target.isCollectionlay = null;
    target.isCollectionimage = null;
    target.shoppingCar = null;
    target.kefu = null;
    target.network_error = null;
    target.Refresh = null;
    target.shoppingCar_number = null;
    target.meridtext = null;
    target.fenxiang = null;
    // Last field cleared, matching the last lookup in inject, so the two lists cover the same set
    // of fields.
    target.miaoshalayfinish = null;
  }
}
