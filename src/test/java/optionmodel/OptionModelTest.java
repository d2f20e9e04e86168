package optionmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OptionModelTest {

    private final OptionModel model = new OptionModel();
    private final ModelInputs call = new ModelInputs(100, 100, 1, 0.05, 0, true);

    @Test
    void impliedVolatilityRecoversTheVolatilityThatPricedTheOption() {
        double price = model.price(call, 0.2);
        assertEquals(10.4506, price, 1e-3);
        double iv = model.getVolatilitySolver().impliedVolatility(price, new ModelInputs(100, call));
        assertEquals(0.2, iv, 1e-6);
        assertEquals(0.6368, model.delta(call, 0.2), 1e-3);
    }

    @Test
    void pricesOutsideWhatAnyVolatilityGivesHaveNoImpliedVolatility() {
        assertTrue(Double.isNaN(model.getVolatilitySolver().impliedVolatility(2.0, call)));
        assertTrue(Double.isNaN(model.getVolatilitySolver().impliedVolatility(150.0, call)));
    }
}
