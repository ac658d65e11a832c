/*
 * Loads a product page and runs its actions, all through MerPageModel with Reply as the listener.
 * Reply parses each reply once and calls done, failed or unreadable. Each call overrides done, and
 * mbMer also overrides failed and unreadable so the page's error view shows. The four page loads
 * give the shared pageError for network failures, while the actions give hintError(context). Cart
 * actions go through cartNumber, so the stored count and the badge are updated together.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.mer.model.MerPageModel;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product page. The four page loads (mbMer, mbPromoteList, mbMerinfo, mbMeritems) show the
 * page's network error view when the network fails; the actions only show a hint.
 * Reply keys read: mbMer: bMer, isCollection, bPromLimitMer, bWordgroupCList, bMerImgList,
 * bMerMerspecList, bMercourseList, bMercombList, bMercombCList, bMerBuyList;
 * mbPromoteList: bPromoteList (the whole text also goes to PromTagActivity);
 * mbMerinfo: bMerInfoList, instructions (guess), bMerList (guess);
 * mbMeritems: bMer, bMerNatureList, bMerNatureItemList (guess), bMerImgList; cart adds: merqty.
 */
public class MerPagePresenter extends BasePresenter<MerPageModel, MerPageActivity> {
    @Override
    public MerPageModel loadModel() {
        return new MerPageModel();
    }

    /** Parses a reply: code "0" goes to done, any other code to failed (Status.fail). */
    private abstract class Reply implements Response.Listener<String> {
        /**
         * Inside each anonymous subclass the name context refers to this inherited field, which
         * hides the method parameter of the same name. Both hold the same object.
         */
        final Context context;

        Reply(Context context) {
            this.context = context;
        }

        /**
         * done gets the parsed object and the raw text because mbMer and mbPromoteList pass the
         * text on to the view. It may throw JSONException, which onResponse sends to unreadable.
         */
        abstract void done(JSONObject json, String response) throws JSONException;

        /**
         * An override that still wants the server message has to call super, as mbMer's does.
         */
        void failed(JSONObject json) {
            Status.fail(context, json);
        }

        /** A reply that can't be read; only printed unless a call shows more. */
        void unreadable() {
        }

        @Override
        public void onResponse(String response) {
            // One catch covers a parse error and a JSONException thrown inside done. For example,
            // an accepted mbMer reply without "bMer" counts as unreadable.
            try {
                JSONObject json = new JSONObject(response);
                if (Status.status(json)) {
                    done(json, response);
                } else {
                    failed(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                unreadable();
            }
        }
    }

    /**
     * A single listener shared by the four page loads. It shows no hint, only the error view, and
     * looks up getIView() when the failure happens.
     */
    private final Response.ErrorListener pageError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            getIView().network_error(true);
        }
    };

    /**
     * Returns the base class's error(context). Each action call below uses it in place of
     * pageError.
     */
    private Response.ErrorListener hintError(final Context context) {
        return error(context);
    }

    /** Stores the cart count from merqty and refreshes the badge. */
    private void cartNumber(Context context, JSONObject json) {
        ShoppingCarNumberUtil.setnumber(context, Status.text(json, "merqty"));
        getIView().shoppingcarnumber();
    }

    public void mbMer(Context context, String merid) {
        getiModel().mbMer(new Reply(context) {
            @Override
            void done(JSONObject json, String response) throws JSONException {
                getIView().network_error(false);
                // The error view is cleared before "bMer" is read. If that key is missing,
                // getJSONObject throws and unreadable switches the view back on.
                JSONObject bMer = json.getJSONObject("bMer");
                // The parsed reply is passed in two of setDate's parameters, next to the product
                // object and the raw text.
                getIView().setDate(bMer, json, response, json);
                JSONArray images = Status.arry(json, "bMerImgList");
                // A missing image list is replaced by an empty JSONArray for the carousel, while
                // the four lists below are passed on exactly as Status.arry returns them.
                getIView().setCarousel(images != null ? images : new JSONArray(), bMer);
                getIView().bMerMerspecList(Status.arry(json, "bMerMerspecList"));
                getIView().bMercourseList(Status.arry(json, "bMercourseList"));
                getIView().bMercombList(Status.arry(json, "bMercombList"), json);
                getIView().bMerBuyList(Status.arry(json, "bMerBuyList"));
            }

            @Override
            void failed(JSONObject json) {
                // A failed reply also shows the error view with its retry.
                getIView().network_error(true);
                super.failed(json);
            }

            @Override
            void unreadable() {
                getIView().network_error(true);
            }
        }, pageError, merid, context);
    }

    public void mbPromoteList(Context context, String merid) {
        // Only a network error shows the error view here. A rejected reply shows just the
        // Status.fail hint, and a reply that can't be parsed changes nothing on the page. The same
        // holds for mbMerinfo and mbMeritems.
        getiModel().mbPromoteList(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                getIView().bPromoteList(Status.arry(json, "bPromoteList"), response);
            }
        }, pageError, merid);
    }

    public void mbMerinfo(Context context, String merid) {
        getiModel().mbMerinfo(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                getIView().bMerInfoList(Status.arry(json, "bMerInfoList"));
                getIView().setinstructions(Status.text(json, "instructions"));
                getIView().bMerList(Status.arry(json, "bMerList"));
            }
        }, pageError, merid);
    }

    /** Always calls addcar, which wires the add-to-cart and buy buttons. */
    public void mbMeritems(Context context, String merid) {
        getiModel().mbMeritems(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                // addcar is reached only through done, that is, for an accepted reply that can be
                // parsed. It gets the item list and the whole reply.
                getIView().addcar(Status.arry(json, "bMerNatureItemList"), json);
            }
        }, pageError, merid);
    }

    public void mbMemCollection_add(Context context, String merid) {
        getiModel().mbMemCollection_add(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                getIView().mbMemCollection_add();
            }
        }, hintError(context), merid, context);
    }

    /**
     * Like the add above, the view is told only after the server accepts. Here the model gets
     * context before merid, while the add passes merid first.
     */
    public void delete(Context context, String merid) {
        getiModel().mbMemCollection_delete(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                getIView().mbMemCollection_delete();
            }
        }, hintError(context), context, merid);
    }

    /** Adds with chosen itemids ("0" = none). */
    public void mbShopcart_add(Context context, String merid, String itemids, String qtyvalue) {
        getiModel().mbShopcart_add(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                // The hint comes before the count update, and both need an accepted reply.
                HintUtil.addcar(context);
                cartNumber(context, json);
            }
        }, hintError(context), context, merid, itemids, qtyvalue);
    }

    /** Adds without itemids; a product with natures opens the nature sheet instead. */
    public void mbShopcart_add(Context context, String merid, String qtyvalue) {
        getiModel().mbShopcart_add(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                // For example, if "bMerNatureList" holds two entries, a nature has to be chosen
                // first, so addInent gets the whole reply and no hint or count change happens. A
                // null or empty list counts as added.
                JSONArray natures = Status.arry(json, "bMerNatureList");
                if (natures != null && natures.length() != 0) {
                    getIView().addInent(json);
                } else {
                    HintUtil.addcar(context);
                    cartNumber(context, json);
                }
            }
        }, hintError(context), context, merid, qtyvalue);
    }

    public void mbPromoteTitle(Context context, String promtitleid) {
        getiModel().mbPromoteTitle(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                // The view gets the whole reply to read the promotion title's description from,
                // not one extracted field.
                getIView().promtitledescrTo(json);
            }
        }, hintError(context), promtitleid);
    }

    public void mbShopcartMercomb_add(Context context, String combid) {
        getiModel().mbShopcartMercomb_add(new Reply(context) {
            @Override
            void done(JSONObject json, String response) {
                // Unlike the item adds, no add-to-cart hint is shown here. The count is updated
                // before addcombid tells the view.
                cartNumber(context, json);
                getIView().addcombid();
            }
        }, hintError(context), context, combid);
    }
}
