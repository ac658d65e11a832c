/*
 * Binds each shopping cart row either as a bundle row (shoptype "comb") or as a single-item row,
 * showing one of two sections of the same inflated layout and hiding the other. Quantity buttons,
 * selection icons, the delete menu and the promotion bar pass the row position back to the owning
 * ShoppingCarFragment. Typed quantities are written into the fragment's goodNumber and positionCar
 * fields for it to read later. Selection has two modes chosen by chooseType, and the slideLayout
 * field tracks the open swipe menu so that swiping another row closes it.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.common.view.SlideLayout;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.fragment.view.fragment.ShoppingCarFragment;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.PromTagActivity;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    private Context context;
    private List<ShoppingCarBean> list;
    /**
     * Holds the swipe row whose menu is currently open. MyOnStateChangeListener sets it in onOpen
     * and clears it in onClose, and the delete menu closes it after a delete. It stays null while
     * no menu is open.
     */
    public SlideLayout slideLayout = null;
    private ShoppingCarFragment shoppingCarFragment;


    /**
     * The list is kept by reference, so changes the fragment or the click handlers make to its
     * beans show after notifyDataSetChanged.
     */
    public ShoppingCarAdapter(Context context, List<ShoppingCarBean> list, ShoppingCarFragment shoppingCarFragment) {
        super();
        this.context = context;
        this.list = list;
        this.shoppingCarFragment = shoppingCarFragment;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows are removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // All views of both sections are looked up once per inflated row and cached in the holder,
        // because a recycled view may later be bound as either a bundle row or a single-item row.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_car, null);
            viewHolder = new ViewHolder();

            viewHolder.contentView = (LinearLayout) convertView.findViewById(R.id.content);
            viewHolder.menuView = (TextView) convertView.findViewById(R.id.menu);

            viewHolder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.item_shopping_car_suit);
            viewHolder.linearLayout2 = (LinearLayout) convertView.findViewById(R.id.item_shopping_car_chanage_buy);

            viewHolder.choose1 = (ImageView) convertView.findViewById(R.id.suit_choose);
            viewHolder.price1 = (TextView) convertView.findViewById(R.id.suit_good_price);
            viewHolder.sub1 = (LinearLayout) convertView.findViewById(R.id.suit_sub);
            viewHolder.add1 = (LinearLayout) convertView.findViewById(R.id.suit_add);
            viewHolder.editText1 = (EditText) convertView.findViewById(R.id.suitrr_number);
            viewHolder.suitName = (TextView) convertView.findViewById(R.id.shoppingCar_suitName_suit);
            viewHolder.listView = (MyListView) convertView.findViewById(R.id.shoppingCar_list_suit);


            viewHolder.choose2 = (ImageView) convertView.findViewById(R.id.buy_choose);
            viewHolder.price2 = (TextView) convertView.findViewById(R.id.buy_good_price);
            viewHolder.sub2 = (LinearLayout) convertView.findViewById(R.id.buy_sub);
            viewHolder.add2 = (LinearLayout) convertView.findViewById(R.id.buy_add);
            viewHolder.editText2 = (EditText) convertView.findViewById(R.id.buy_number);
            viewHolder.changeBuy = (LinearLayout) convertView.findViewById(R.id.shoppingCar_changeBuy_to_changeBuy);
            viewHolder.promtag = (TextView) convertView.findViewById(R.id.promtag);
            viewHolder.promname = (TextView) convertView.findViewById(R.id.promname);
            viewHolder.giftlay = (LinearLayout) convertView.findViewById(R.id.giftLay);
            viewHolder.gift = (MyListView) convertView.findViewById(R.id.giftListViewt);
            viewHolder.goodImage = (ImageView) convertView.findViewById(R.id.shoppingCar_image_changeBuy);
            viewHolder.goodName = (TextView) convertView.findViewById(R.id.shoppingCar_name_changeBuy);
            viewHolder.model = (TextView) convertView.findViewById(R.id.shoppingCar_model_changeBuy);
            // The holder lives in the row's tag, while each EditText's own tag is used separately
            // to remember its current TextWatcher.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any shoptype other than "comb", including null, falls into the single-item branch, since
        // equals is called on the literal.
        if ("comb".equals(list.get(position).getShoptype())) {
            viewHolder.linearLayout1.setVisibility(View.VISIBLE);
            viewHolder.linearLayout2.setVisibility(View.GONE);
            //套装
            final ViewHolder finalViewHolder = viewHolder;

            viewHolder.sub1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String number = finalViewHolder.editText1.getText().toString();
                    // A quantity of 1 or less, or an empty field, shows a hint instead of asking
                    // the fragment to decrement. For example "1" shows the hint, while "3" calls
                    // subcomb(position).
                    if (TextUtils.isEmpty(number) || Integer.parseInt(number) <= 1) {
                        HintUtil.subcomb(context);
                    } else {
                        shoppingCarFragment.subcomb(position);
                    }

                }
            });
            viewHolder.add1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shoppingCarFragment.addcomb(position);
                }
            });

            // When chooseType is 0, the icon follows the bean's status string, with "1" meaning
            // selected. Otherwise it follows the local choose flag, which the tap handler below
            // flips.
            if (list.get(position).getChooseType() == 0) {

                if ("1".equals(list.get(position).getStatus())) {
                    viewHolder.choose1.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.choose1.setImageResource(R.drawable.weixuanzhong);
                }

            } else {
                if (list.get(position).isChoose()) {
                    viewHolder.choose1.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.choose1.setImageResource(R.drawable.weixuanzhong);
                }
            }

            // The watcher from a previous binding of this recycled view must be removed first.
            // Otherwise the setText below would fire it and overwrite the fragment's goodNumber
            // and positionCar with another row's stale position.
            if (viewHolder.editText1.getTag() instanceof TextWatcher) {
                viewHolder.editText1.removeTextChangedListener((TextWatcher) viewHolder.editText1.getTag());
                //删除之前监听器
            }

            viewHolder.price1.setText(list.get(position).getCombpriceold());


            // The text is set before the new watcher is attached, so filling in the stored
            // quantity is not reported to the fragment as a user edit.
            viewHolder.editText1.setText(list.get(position).getCombqty());
            //保证光标在字末尾
            viewHolder.editText1.setSelection(viewHolder.editText1.getText().toString().length());
            // Each user edit records the raw text and this row's position on the fragment.
            // Clearing the field records "0" rather than an empty string. Typing "12" in row 4
            // leaves goodNumber "12" and positionCar 4.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable)) {

                        shoppingCarFragment.goodNumber = "0";
                        shoppingCarFragment.positionCar = position;
                    } else {
                        shoppingCarFragment.goodNumber = editable.toString();
                        shoppingCarFragment.positionCar = position;
                    }

                }
            };
            viewHolder.editText1.addTextChangedListener(watcher);
            // The watcher is stored in the tag so the next binding of this view can find and
            // remove it.
            viewHolder.editText1.setTag(watcher);
            viewHolder.choose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In mode 0 the selection change is delegated to the fragment's updatecomb. In
                    // the other mode the flag is toggled locally, the list is redrawn, and
                    // alldeletechoose lets the fragment react to the new selection.
                    if (list.get(position).getChooseType() == 0) {

                        shoppingCarFragment.updatecomb(position);

                    } else {
                        if (list.get(position).isChoose()) {
                            list.get(position).setChoose(false);
                        } else {
                            list.get(position).setChoose(true);
                        }
                        notifyDataSetChanged();
                        shoppingCarFragment.alldeletechoose();
                    }

                }
            });
            viewHolder.suitName.setText(list.get(position).getCombname());
            // A fresh nested adapter is built on every bind. It receives the parent row position
            // so its own callbacks can refer to this bundle.
            viewHolder.listView.setAdapter(new CombShopCarAdapter(context, list.get(position).getSuitlist(), position, shoppingCarFragment));
        } else {
            //单品
            viewHolder.menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row is deleted through the fragment first. The open menu is then closed
                    // through the field that onOpen filled in.
                    shoppingCarFragment.delete(position);
                    slideLayout.closeMenu();
                }
            });

            // This local variable shadows the field. A new state listener is attached on every
            // bind, which replaces the one left by the row's previous binding.
            SlideLayout slideLayout = (SlideLayout) convertView.findViewById(R.id.swipe_buy);
            slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
            viewHolder.linearLayout1.setVisibility(View.GONE);
            viewHolder.linearLayout2.setVisibility(View.VISIBLE);
            // A non-empty promid shows the promotion bar with its tag and name. Tapping it opens
            // PromTagActivity with type "1" and this row's shopcartid.
            if (!TextUtils.isEmpty(list.get(position).getPromid())) {

                viewHolder.changeBuy.setVisibility(View.VISIBLE);
                viewHolder.promtag.setText(list.get(position).getPromtag());
                viewHolder.promname.setText(list.get(position).getPromname());
                viewHolder.changeBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "1");
                        intent.putExtra("shopcartid", list.get(position).getShopcartid());
                        intent.setClass(context, PromTagActivity.class);
                        context.startActivity(intent);
                        ((MainActivity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                });
            } else {
                viewHolder.changeBuy.setVisibility(View.GONE);
            }
            // The holder is copied into a final variable so the minus handler can read the
            // quantity field's current text.
            final ViewHolder finalViewHolder1 = viewHolder;
            viewHolder.sub2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String number = finalViewHolder1.editText2.getText().toString();
                    // Same floor as the bundle branch: an empty field or a quantity of 1 or less
                    // shows a hint instead of calling sub.
                    if (TextUtils.isEmpty(number) || Integer.parseInt(number) <= 1) {
                        HintUtil.sub(context);
                    } else
                        shoppingCarFragment.sub(position);

                }
            });
            viewHolder.add2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shoppingCarFragment.add(position);
                }
            });


            // The gift section is shown only when the gift list has entries, and it gets a new
            // GiftAdapter each bind.
            if (list.get(position).getGiftlist().size() != 0) {
                viewHolder.giftlay.setVisibility(View.VISIBLE);
                viewHolder.gift.setAdapter(new GiftAdapter(context, list.get(position).getGiftlist()));
            } else {
                viewHolder.giftlay.setVisibility(View.GONE);
            }
            // Same two selection modes as the bundle row: status "1" when chooseType is 0,
            // otherwise the local choose flag.
            if (list.get(position).getChooseType() == 0) {

                if ("1".equals(list.get(position).getStatus())) {
                    viewHolder.choose2.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.choose2.setImageResource(R.drawable.weixuanzhong);
                }

            } else {
                if (list.get(position).isChoose()) {
                    viewHolder.choose2.setImageResource(R.drawable.xuanzhong);
                } else {
                    viewHolder.choose2.setImageResource(R.drawable.weixuanzhong);
                }
            }

            // The previous watcher is removed before the quantity text is reset, for the same
            // reason as in the bundle branch.
            if (viewHolder.editText2.getTag() instanceof TextWatcher) {
                viewHolder.editText2.removeTextChangedListener((TextWatcher) viewHolder.editText2.getTag());
                //删除之前监听器
            }

            viewHolder.price2.setText(list.get(position).getMemprice());


            viewHolder.editText2.setText(list.get(position).getMerqty());
            //保证光标在字末尾
            viewHolder.editText2.setSelection(viewHolder.editText2.getText().toString().length());
            // Same reporting as the bundle watcher: an empty field becomes "0", and the row
            // position is recorded together with the text.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable)) {

                        shoppingCarFragment.goodNumber = "0";
                        shoppingCarFragment.positionCar = position;
                    } else {
                        shoppingCarFragment.goodNumber = editable.toString();
                        shoppingCarFragment.positionCar = position;
                    }

                }
            };
            viewHolder.editText2.addTextChangedListener(watcher);
            viewHolder.editText2.setTag(watcher);
            viewHolder.choose2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In mode 0 the fragment's update handles the change. Otherwise the local flag
                    // flips, the list redraws, and alldeletechoose is called.
                    if (list.get(position).getChooseType() == 0) {

                        shoppingCarFragment.update(position);
                    } else {

                        if (list.get(position).isChoose()) {
                            list.get(position).setChoose(false);
                        } else {
                            list.get(position).setChoose(true);
                        }

                        notifyDataSetChanged();
                        shoppingCarFragment.alldeletechoose();

                    }
                }
            });

            viewHolder.model.setText(list.get(position).getMercname());

            viewHolder.goodName.setText(list.get(position).getMertitle());

            // The product image loads with a loading placeholder shown until it is ready.
            GlideUtil.image(context, list.get(position).getFilename03(), viewHolder.goodImage, R.drawable.imageloading);

            // Tapping the image opens the product page for this row's merid.
            viewHolder.goodImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", list.get(position).getMerid());
                    intent.setClass(context, MerPageActivity.class);
                    context.startActivity(intent);
                }
            });

        }


        return convertView;

    }

    /**
     * Fields ending in 1 belong to the bundle section and fields ending in 2 to the single-item
     * section. The two lists are the bundle contents and the gift items.
     */
    class ViewHolder {
        public LinearLayout sub1, add1, sub2, add2, changeBuy, contentView, linearLayout1, linearLayout2, giftlay;
        public TextView menuView, promtag, promname, suitName, price1, price2, goodName, model;
        public ImageView choose1, choose2,goodImage;
        public EditText editText1, editText2;
        public MyListView listView, gift;
    }

    /**
     * Keeps at most one swipe menu tracked in the adapter's slideLayout field.
     */
    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout slideLayout) {
            ShoppingCarAdapter.this.slideLayout = slideLayout;
        }

        @Override
        public void onMove(SlideLayout slideLayout) {
            // When a different row starts moving while one is recorded as open, the open one is
            // closed. Moving the row that is already open leaves it alone.
            if (ShoppingCarAdapter.this.slideLayout != null && ShoppingCarAdapter.this.slideLayout != slideLayout) {
                ShoppingCarAdapter.this.slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout slideLayout) {
            // The field is cleared only when the row closing is the recorded one. This keeps a
            // late close event from an older row from erasing a newer open row.
            if (ShoppingCarAdapter.this.slideLayout == slideLayout) {
                ShoppingCarAdapter.this.slideLayout = null;
            }
        }
    }
}
