/*
 * Shows the shopping cart held by ShopCarPresenter in a swipeable list, checks a typed payment
 * amount and posts the order before opening PayActivity. Every change to the cart (swipe delete,
 * confirm-dialog delete, select-all, adding an item, adapter check changes) ends with a reload of
 * the shared list mShopCarItemBeanList from the presenter and a refresh of the count, total,
 * select-all icon and order button. initView must run in onCreateView before onStart calls
 * updateViews, because updateViews writes to the views it finds.
 */
package com.solvilio.kupu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solvilio.kupu.R;
import com.solvilio.kupu.activity.PayActivity;
import com.solvilio.kupu.adapter.ShopCarAdapter;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.bean.OrderBean;
import com.solvilio.kupu.dao.ShopCarDao;
import com.solvilio.kupu.fragment.shopcar.ShopCarPresenter;
import com.solvilio.kupu.net.BaseUrl;
import com.solvilio.kupu.util.EasyHttpUtil;
import com.solvilio.kupu.util.StringUtil;
import com.solvilio.kupu.util.T;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.util.TextUtils;

/**
 * One object serves as the swipe menu builder, the swipe item click handler, the click handler for
 * the header and footer views, and the adapter's check-change callback, so all of them share the
 * same presenter, list and view fields.
 */
public class ShopCarFragment extends Fragment implements SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener,
        View.OnClickListener, ShopCarAdapter.CheckChangeListener {

    private static final String TAG = "ShopCarActivity";

    private ShopCarPresenter mShopCarPresenter;

    private View view;

    private SwipeMenuListView listView;

    private ImageView delMenu, checkAllImg;

    private AppCompatCheckBox checkAll;

    private TextView amount, allAmount, createOrder;
    private EditText inputAmount;

    private ShopCarAdapter mShopCarAdapter;
    /**
     * The adapter holds this exact list instance, so refreshes clear and refill it instead of
     * assigning a new list; a new list would leave the adapter showing stale rows.
     */
    private List<MerchantProductVO> mShopCarItemBeanList = new ArrayList<>();

    private Context mContext;

    /**
     * Mirrors the select-all icon; checkSelectStatus recomputes it from the items and a tap on
     * checkAllImg flips it.
     */
    private boolean isAllChecked = false;

    /**
     * Kept in a field so the dialog button handlers can dismiss it; it is assigned from show()
     * before any button can be tapped.
     */
    private AlertDialog mAlertDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopcar, null);
        mContext = getActivity();
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
        // Reloading here means returning from PayActivity or another screen shows the cart as it
        // is stored now.
        updateViews();
    }

    private void initView() {
        mShopCarPresenter = new ShopCarPresenter(mContext);

        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        listView.setMenuCreator(this);
        listView.setOnMenuItemClickListener(this);

        view.findViewById(R.id.back).setOnClickListener(this);
        delMenu = (ImageView) view.findViewById(R.id.delMenu);
        delMenu.setOnClickListener(this);

        checkAll = (AppCompatCheckBox) view.findViewById(R.id.checkAll);
        checkAllImg = (ImageView) view.findViewById(R.id.checkAllImg);
        checkAllImg.setOnClickListener(this);

        amount = (TextView) view.findViewById(R.id.amount);
        allAmount = (TextView) view.findViewById(R.id.allAmount);
        createOrder = (TextView) view.findViewById(R.id.createOrder);
        createOrder.setOnClickListener(this);

        inputAmount = (EditText) view.findViewById(R.id.inputAmount);
        inputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText below fires this watcher again with the new text, so the rules
                // repeat until the text passes all of them.
                String input = inputAmount.getText().toString().trim(); //得到输入框的内容

                //只有输入框不为空才进行操作
                if (!TextUtils.isEmpty(input)) {
                    //以"0"开头且不含"."，去掉开头的"0"
                    if (input.length() > 1 && input.startsWith("0") && !input.contains(".")) {
                        // One leading zero goes per pass, so "007" becomes "07" and then "7"; the
                        // result is never empty, which keeps setSelection(1) in range.
                        inputAmount.setText(input.substring(1, input.length()));
                        inputAmount.setSelection(1);
                    }
                    //只输入了"."，清空
                    if (input.equals(".")) {
                        // After this, the split below sees "." as an empty array and skips the
                        // decimal rule.
                        inputAmount.setText("");
                    }
                    //小数最多保留两位
                    if (input.contains(".")) {
                        // The dot is escaped because split takes a regex. "12.345" splits into
                        // "12" and "345" and becomes "12.34"; "5." splits into just "5", so
                        // nothing is cut.
                        String[] temps = input.split("\\.");
                        if (temps.length > 1) {
                            String qian = temps[0];
                            String hou = temps[1];
                            if (hou.length() > 2) {
                                hou = hou.substring(0, 2);
                                String result = qian + "." + hou;
                                inputAmount.setText(result);
                                inputAmount.setSelection(inputAmount.getText().toString().length());
                            }
                        }
                    } else {
                        //限制长度
                        Editable editable = inputAmount.getText();
                        int len = editable.length();
                        // Only text without a dot is capped, so typing "1234567" leaves "123456";
                        // the order button separately rejects amounts above 100000.
                        if (len > 6) {
                            String temp = input.substring(0, 6);
                            inputAmount.setText(temp);
                            inputAmount.setSelection(6);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter gets the same presenter, so check changes made in a row go to the presenter
        // and come back here through itemStatusChanged.
        mShopCarAdapter = new ShopCarAdapter(mShopCarItemBeanList, mShopCarPresenter);
        mShopCarAdapter.setCheckChangeListener(this);
        listView.setAdapter(mShopCarAdapter);
    }

    private void updateViews() {
        mShopCarItemBeanList.clear();
        mShopCarItemBeanList.addAll(mShopCarPresenter.queryAll());
        mShopCarAdapter.notifyDataSetChanged();
        // The count and total both come from the presenter rather than from the list, so they
        // follow whatever it counts as selected.
        amount.setText("共计: " + mShopCarPresenter.getCount());
        allAmount.setText("¥ " + StringUtil.FormatNum2(mShopCarPresenter.getAmount()));
        checkSelectStatus();

        // Runs after checkSelectStatus and overrides the button state it set, so the button ends
        // enabled only when getCount() is above zero.
        if (mShopCarPresenter.getCount() > 0) {
            createOrder.setClickable(true);
            createOrder.setBackgroundResource(R.drawable.round_red_normal);
        } else {
            createOrder.setClickable(false);
            createOrder.setBackgroundResource(R.drawable.round_grey_normal);
        }
    }

    @Override
    public void itemStatusChanged() {
        updateViews();
    }

    /**
     * The first unselected item sets the unchecked state and returns early without touching the
     * order button; only the all-selected and empty cases change it here.
     */
    private void checkSelectStatus() {
        if (mShopCarItemBeanList != null) {
            if (mShopCarItemBeanList.size() > 0) {
                for (int i = 0; i < mShopCarItemBeanList.size(); i++) {
                    if (mShopCarItemBeanList.get(i).isSelected() != true) {
                        checkAll.setChecked(false);
                        isAllChecked = false;
                        checkAllImg.setImageResource(R.drawable.un_check);
                        return;
                    }
                }

                //执行到这里的话，说明购物车项全被选中
                checkAll.setChecked(true);
                isAllChecked = true;
                checkAllImg.setImageResource(R.drawable.en_check);

                createOrder.setClickable(true);
                createOrder.setBackgroundResource(R.drawable.round_red_normal);
            } else {
                checkAll.setChecked(false);
                isAllChecked = false;
                checkAllImg.setImageResource(R.drawable.un_check);

                createOrder.setClickable(false);
                createOrder.setBackgroundResource(R.drawable.round_grey_normal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adds a demo product whose id is the current time in milliseconds, with a name suffix
            // from 0 to 99 and a price from 0 to 9, then reloads.
            case R.id.back: // 添加一个随机的示例商品
                MerchantProductVO merchantProductVO = new MerchantProductVO();
                merchantProductVO.setId(String.valueOf(System.currentTimeMillis()));
                merchantProductVO.setName("假如生活欺骗了你--" + new Random().nextInt(100));
                merchantProductVO.setPrice(String.valueOf(new Random().nextInt(10)));
                ShopCarDao dao = new ShopCarDao(mContext);
                dao.addProduct(merchantProductVO);
                updateViews();
                break;
            case R.id.checkAllImg:
                // Flips select-all in the presenter and refreshes the list and totals directly
                // instead of through updateViews, so checkSelectStatus is not rerun and the button
                // state set here stands.
                if (isAllChecked) {
                    isAllChecked = false;
                    mShopCarPresenter.selectAll(false);
                    checkAllImg.setImageResource(R.drawable.un_check);

                    createOrder.setClickable(false);
                    createOrder.setBackgroundResource(R.drawable.round_grey_normal);
                } else {
                    isAllChecked = true;
                    mShopCarPresenter.selectAll(true);
                    checkAllImg.setImageResource(R.drawable.en_check);

                    createOrder.setClickable(true);
                    createOrder.setBackgroundResource(R.drawable.round_red_normal);
                }

                //刷新数据
                mShopCarItemBeanList.clear();
                mShopCarItemBeanList.addAll(mShopCarPresenter.queryAll());
                mShopCarAdapter.notifyDataSetChanged();
                amount.setText("共计: " + mShopCarPresenter.getCount());
                allAmount.setText("¥ " + StringUtil.FormatNum2(mShopCarPresenter.getAmount()));
                break;
            case R.id.createOrder:

                // Checks run in order: empty, lone ".", then parse, so "." never reaches
                // Double.parseDouble. Examples: "0.00" parses to 0 and is rejected; "100000"
                // passes; "100000.01" is rejected.
                String amountStr = inputAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amountStr)) {
                    T.show(mContext, "请输入应付金额");
                    break;
                }

                if (amountStr.equals(".")) {
                    T.show(mContext, "请正确输入金额");
                    break;
                }

                double amount = Double.parseDouble(amountStr);
                if (amount <= 0) {
                    T.show(mContext, "请输入正确的金额");
                    break;
                }

                if (amount > 100000) {
                    T.show(mContext, "金额最大值不能超过10万");
                    break;
                }

                // Refuses to order when the presenter reports a count of zero, with a message
                // asking the user to check items.
                int selectCount = mShopCarPresenter.getCount();
                if (selectCount == 0) {
                    T.show(mContext, "请先勾选商品");
                    break;
                }

                // The raw amount string goes into the request body. If the presenter returns an
                // empty string, no request is sent and no message is shown.
                String json = mShopCarPresenter.createOrderParams(amountStr);
                if (!TextUtils.isEmpty(json)) {
                    String url = BaseUrl.morders;
                    RequestParams params = new RequestParams();
                    // The order JSON travels as one form field named "data".
                    params.put("data", json);
                    Log.e("order", "数据: " + json);
                    EasyHttpUtil.post(mContext, url, params, new EasyHttpUtil.Callback() {
                        @Override
                        public void success(int statusCode, String content) {
                            // Only status 201 continues. Any other status and fail() leave the
                            // cart and the input as they are, with a message.
                            if (statusCode == 201) {
                                // The list is refreshed only when delAll reports success; the
                                // input and the move to PayActivity happen either way.
                                if (mShopCarPresenter.delAll()) {
                                    updateViews();
                                }

                                //清空所有已勾选的购物车商品后，还要清除EditView内的内容
                                inputAmount.setText("");

                                Gson gson = new Gson();
                                // The response body is parsed with Gson into OrderBean and handed
                                // to PayActivity as a Serializable extra under the key "order".
                                OrderBean orderBean = gson.fromJson(content, OrderBean.class);
                                Intent intent = new Intent(mContext, PayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("order", orderBean);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                T.show(mContext, "下单失败！");
                            }
                        }

                        @Override
                        public void fail() {
                            T.show(mContext, "下单失败！");
                        }
                    });
                }

                break;
            case R.id.delMenu:
                // Deleting needs a nonzero presenter count; otherwise a message is shown and no
                // dialog opens.
                int selectedCount = mShopCarPresenter.getCount();
                if (selectedCount == 0) {
                    T.show(mContext, "请先勾选商品");
                    break;
                }

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                mBuilder.setTitle("删除商品");
                mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the checked items only after confirmation and reloads the view
                        // if the presenter reports success.
                        mAlertDialog.dismiss();
                        if (mShopCarPresenter.delAll()) {
                            updateViews();
                        }
                    }
                });

                mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                    }
                });

                // show() builds and displays the dialog and returns it, which fills the field the
                // button handlers use.
                mAlertDialog = mBuilder.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void create(SwipeMenu menu) {
        // Every row gets one red delete item, 180 pixels wide with an 18-size white title.
        SwipeMenuItem item1 = new SwipeMenuItem(mContext);
        item1.setBackground(R.color.kp_red);
        item1.setWidth(180);
        item1.setTitleSize(18);
        item1.setTitleColor(Color.WHITE);
        item1.setTitle("删除");
        menu.addMenuItem(item1);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position is the row index, which the presenter maps to its own data; returning false
        // lets the list close the swipe menu after the click.
        mShopCarPresenter.delItem(position);
        updateViews();
        return false;
    }

}
