package jclient;

import javax.swing.JButton;

import belvalio.ScaleFactor;

/**
 * A toolbar button in the blade style, or in the anchored toolbar's style with its own rollover
 * border, sized by the window's scale.
 */
public class ContactUsButton extends JButton {
    private final boolean m_bladeStyle;
    private ScaleFactor m_sizing = ScaleFactor.NULL;

    public ContactUsButton(String text, boolean bladeStyle) {
        super(text);
        m_bladeStyle = bladeStyle;
        setRolloverEnabled(true);
        setUI(new ContactUsButton$ButtonUI(this));
    }

    @Override
    public void updateUI() {
        if (getUI() instanceof ContactUsButton$ButtonUI) {
            setUI(new ContactUsButton$ButtonUI(this));
        } else {
            super.updateUI();
        }
    }

    public void setSizing(ScaleFactor sizing) {
        m_sizing = sizing != null ? sizing : ScaleFactor.NULL;
        revalidate();
    }

    static boolean isBladeStyle(ContactUsButton button) {
        return button.m_bladeStyle;
    }

    static ScaleFactor getSizing(ContactUsButton button) {
        return button.m_sizing;
    }
}
