/*
 * Lists the view types the selector offers; Unknown is the panel's default when none is chosen.
 */
package portfolio.view;

/**
 * The view types that the portfolio's view selector offers.
 */
public enum ViewType {
    My_ungrouped_positions,
    My_positions_by_model,
    My_positions_by_strategy,
    Positions,
    My_Account,
    Total_Account,
    Total_ungrouped_positions,
    Unknown
}
