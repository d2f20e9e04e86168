/*
 * Declares what the fundamentals window needs from a view: the Swing component to place, a model
 * to fill it from, disposal, a colour schema and a width.
 */
package jhmds;

import feature.company.fundamentals.logic.FundamentalsModel;

import javax.swing.JComponent;

import veldaren.wintab.WintabColorSchemaStyle;

/** A view of a company's fundamentals, shown in the fundamentals window. */
public interface FundamentalsView {

    JComponent getComponent();

    void init(FundamentalsModel companyData);

    void destroy();

    void setColorSchema(WintabColorSchemaStyle styleColors);

    void setWidth(int width);
}
