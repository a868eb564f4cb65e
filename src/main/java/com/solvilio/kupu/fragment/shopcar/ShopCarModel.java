/*
 * Backs the shopping cart screen with a cached list of cart products loaded through ShopCarDao,
 * and works out counts, totals and order JSON from that cache. queryAll must run first. getCount,
 * getAmount, delAll, delItem and createOrderParams all read the list from the last queryAll, not
 * the database. updateProductNum, selectAll and selectProduct write only through the DAO, and the
 * cached list is replaced only by the next queryAll.
 */
package com.solvilio.kupu.fragment.shopcar;

import android.content.Context;

import com.solvilio.kupu.bean.CreateMerchantOrderVO;
import com.solvilio.kupu.bean.MerchantProductVO;
import com.solvilio.kupu.dao.ShopCarDao;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCarModel implements ShopCarModelInterface {
    private static final String TAG = "ShopCarModel";
    /**
     * Starts empty, so before the first queryAll the totals are 0 or "0.00", delAll returns false
     * and createOrderParams returns "".
     */
    private List<MerchantProductVO> datas = new ArrayList<MerchantProductVO>();
    private ShopCarDao mShopCarDao;



    public ShopCarModel(Context mContext) {
        super();
        mShopCarDao=new ShopCarDao(mContext);
    }

    @Override
    public void delItem(int position) {
        // position indexes the list from the last queryAll and must match what the screen shows;
        // an index out of range throws IndexOutOfBoundsException. The cached list keeps the
        // deleted entry until queryAll is called again.
        mShopCarDao.deleteProduct(datas.get(position).getId());
    }

    @Override
    public List<MerchantProductVO> queryAll() {
        // The DAO result replaces the cache as a whole; every reader below checks for null before
        // using it.
        datas= mShopCarDao.queryProduct();
        return  datas;
    }

    @Override
    public int getCount() {
        int count=0;
        if (datas!=null&&datas.size()>0){
            for (int i=0;i<datas.size();i++){
                if (datas.get(i).isSelected()){
                     // Each amount is a quantity string parsed as an int, so a non-numeric value
                     // throws NumberFormatException. Example: selected items with amounts "2" and
                     // "3" and an unselected "4" give 5.
                     count=count+Integer.parseInt(datas.get(i).getAmount());
                }
            }
        }
        return count;
    }

    @Override
    public String getAmount() {
        // "0.00" is returned only when the cache is null or empty; a non-empty list with nothing
        // selected returns "0" from BigDecimal.ZERO.toPlainString().
        String amount="0.00";
        if (datas!=null&&datas.size()>0){
             BigDecimal amountDecimal = BigDecimal.ZERO;

            for (int i=0;i<datas.size();i++){
                if (datas.get(i).isSelected()){
                    BigDecimal price=new BigDecimal(datas.get(i).getPrice());
                    // Sums price times quantity in BigDecimal, so no binary floating-point
                    // rounding occurs. Example: price "9.90" with amount "2" gives 19.80, and
                    // adding price "1.5" with amount "1" gives 21.30.
                    amountDecimal=amountDecimal.add(price.multiply(new BigDecimal(datas.get(i).getAmount())));
                }
            }
            // toPlainString keeps the result free of exponent notation.
            amount=amountDecimal.toPlainString();
        }
        return amount;
    }

    @Override
    public boolean delAll() {
        boolean isDelAll = false;
        if (datas!=null&&datas.size()>0) {
            List<MerchantProductVO> mVos = new ArrayList<MerchantProductVO>();
            for (int i=0;i<datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    mVos.add(datas.get(i));
                }
            }
            mShopCarDao.deleteSelectedProducts(mVos);
            // Returns true whenever the cache is non-empty, even if no item is selected and an
            // empty list goes to the DAO.
            isDelAll = true;
        }
        return isDelAll;
    }

    @Override
    public void updateProductNum(String id, String amount) {
        mShopCarDao.updateProductNum(id,amount);
    }

    @Override
    public boolean selectAll(boolean isChecked) {
        return mShopCarDao.selectAllProduct(isChecked);
    }

    @Override
    public boolean selectProduct(String id, boolean isChecked) {
        mShopCarDao.selectProduct(id,isChecked);
        // Returns true whatever the DAO call does.
        return true;
    }

    @Override
    public String createOrderParams(String amount) {
        String orderParams="";
        CreateMerchantOrderVO mVO=new CreateMerchantOrderVO();
        // The goods amount is taken from the caller as given and is not checked against the
        // selected items.
        mVO.setGoodsAmount(amount);
        List<CreateMerchantOrderVO.CreateMerchantOrderItemVO> items=new ArrayList<>();
        if (datas!=null&&datas.size()>0){
            //添加必传参数
            for (int i=0;i<datas.size();i++){
                if (datas.get(i).isSelected()){
                    CreateMerchantOrderVO.CreateMerchantOrderItemVO item=new CreateMerchantOrderVO.CreateMerchantOrderItemVO();
                    // An item whose id equals its name is sent with product id "0". Example: id
                    // "Tea" and name "Tea" give "0", while id "17" and name "Tea" give "17".
                    if (datas.get(i).getId().equals(datas.get(i).getName())){
                        item.setProductId("0");
                    }else {
                        item.setProductId(datas.get(i).getId());
                    }
                    item.setProductName(datas.get(i).getName());
                    item.setQuantity(datas.get(i).getAmount());
                    items.add(item);
                }
            }
            mVO.setItems(items);
            //json 转化

            Gson gson=new Gson();
            orderParams=gson.toJson(mVO);
        }


        // Stays "" when the cache is null or empty, so callers receive no JSON at all in that
        // case.
        return orderParams;
    }
}
