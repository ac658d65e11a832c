/*
 * Volley POSTs for the browse-history screen: a paged list, a delete that either takes an id
 * string or builds one from marked items, and an add-to-cart call. Paging state is not kept here.
 * limit and page are static fields on BrowseListActivity, read and changed inside getParams, so
 * the page sent depends on that shared field when the params are built. Every request carries
 * memid and a cookie header when a user is stored, a 50-second timeout with no retries, and a tag
 * named after its endpoint.
 */
package com.example.administrator.shh.shh.mine.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.mine.view.activity.BrowseListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseListModel {
    /**
     * 分页浏览记录
     *
     * @param listener
     * @param errorListener
     * @param context
     */
    public void mbMemBrowseLogPageList(Response.Listener<String> listener, Response.ErrorListener errorListener,final Context context,final int type) {
        final String url = "http://www.shop.example/mbMemBrowseLogPageList.do";

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();

                // memid is skipped when no user is stored; limit and page are still sent.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // limit is taken from BrowseListActivity as it stands and sent as a decimal
                // string.
                map.put("limit", BrowseListActivity.limit + "");

                // type 1 moves to the next page: page 2 becomes 3 and "3" is sent. Any other type
                // resets page to 1 and sends "1". The change is made on the activity's static
                // field while params are built, not when this method is called. Nothing here sets
                // it back if the request then fails.
                if (type == 1) {
                    BrowseListActivity.page++;
                } else {
                    BrowseListActivity.page = 1;
                }

                map.put("page", BrowseListActivity.page + "");

                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // The cookie header is sent only for a stored user whose cookieId is non-empty.
                // Otherwise the parent class's headers are used.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // 50000 ms timeout with 0 retries for the page request.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMemBrowseLogPageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * 删除浏览记录
     *
     * @param listener
     * @param errorListener
     * @param context
     * @param merids
     */
    public void mbMemBrowseLog_delete(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,
                                      final String merids, final int type, final List<GoodBean> goodBeanList) {
        // type 0 means the caller has already built the id string. Any other type ignores merids
        // and rebuilds the list from goodBeanList.
        final String url = "http://www.shop.example/mbMemBrowseLog_delete.do";

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();

                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // Sends merids exactly as passed, with no splitting or checking.
                if (type == 0) {
                    map.put("merids", merids);
                } else {
                    // Joins getMerid of each item whose getType() is 1, comma-separated with no
                    // leading or trailing comma. Items typed 1, 0, 1 with merids a, b, c give
                    // "a,c". If no item is typed 1, "" is sent as merids.
                    String mermerids = "";
                    for (int i = 0; i < goodBeanList.size(); i++) {
                        if (goodBeanList.get(i).getType() == 1) {
                            if ("".equals(mermerids)) {
                                mermerids=mermerids+goodBeanList.get(i).getMerid();
                            }else {
                                mermerids=mermerids+","+goodBeanList.get(i).getMerid();
                            }
                        }
                    }

                    map.put("merids", mermerids);
                }


                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // Same cookie rule as the page request above.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // Timeout 50000 ms, no retries, as for the other calls here.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMemBrowseLog_delete");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 添加购物车
     *
     * @param listener
     * @param errorListener
     * @param context
     * @param merid
     * @param qtyvalue
     */
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,
                               final String merid, final String qtyvalue) {
        // qtytype is fixed to "add", and qtyvalue is sent as the caller's string without parsing.
        // CollectionListModel's method of the same name uses the same tag, so cancelling
        // "mbShopcart_add" on the shared queue stops a pending call from either class.
        final String url = "http://www.shop.example/mbShopcart_add.do";

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();

                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("merid", merid);
                map.put("qtytype", "add");
                map.put("qtyvalue", qtyvalue);

                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // Cookie header only when a stored user has a non-empty cookieId; otherwise the
                // parent's headers apply.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // 50000 ms timeout and 0 retries for the cart call.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
