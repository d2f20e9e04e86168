/*
 * Adds the engine's content pane for a portfolio named by the localized What_If text, built with
 * the flags false and true; without an engine the frame gets no component.
 */
package ia.portfolio;

import app.IaAdapter;
import app.IaPortfolio;

import belvalio.AbstractContent;

import calvarel.RiskNavAdapterIf;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the what-if portfolio window: the risk navigator engine's pane of a what-if portfolio that starts from the current account's positions. */
public class WhatifPortfolioContent extends AbstractContent {

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        RiskNavAdapterIf engine = IaAdapter.riskNavigator();
        if (engine != null) {
            frame.addComponent(engine.createTpsContentPane(new IaPortfolio(ji18n.Language.get("What_If"), false, true), null), TabPlacement.DEFAULT);
        }
    }
}
