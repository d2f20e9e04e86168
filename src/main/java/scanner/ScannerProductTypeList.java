/*
 * Scanner list typed to ScannerProductType, with two shared instances: an empty list, and a stock
 * list holding one STK product built in the static block from the stock tag texts.
 */
package scanner;

import trader.common.tag.TagConstants;

public class ScannerProductTypeList extends ScannerList
{
    public static final ScannerProductTypeList EMPTY = new ScannerProductTypeList();
    public static final ScannerProductTypeList STOCK_PRODUCTS = new ScannerProductTypeList();

    static
    {
        STOCK_PRODUCTS.add(new ScannerProductType("STK", TagConstants.STOCK.text().toUpperCase(), "STK", TagConstants.STOCK_DESCRIPTION.text()));
    }

    @Override
    public Class<ScannerProductType> getItemClass()
    {
        return ScannerProductType.class;
    }

    @Override
    public String getTagName()
    {
        return null;
    }
}
