/*
 * Holds the similar-products scan settings: a cap on items, 50 by default, and the scan list
 * itself.
 */
package belvalio;

import scanner.similarproducts.SimilarProductsScanList;

public class SimilarProductsSettings {
    private SimilarProductsScanList m_similarProducts;
    private int m_maxItems = 50;

    public int getMaxItems() {
	return m_maxItems;
    }

    public void setMaxItems(int val) {
	m_maxItems = val;
    }

    public SimilarProductsScanList getSimilarProducts() {
	// When getFlags returns non-null, a missing list is created and stored, so later calls share
	// it. Otherwise the field is returned as it is, which may be null.
	int[] noExceptionsVal = AbstractContent.getFlags();
	SimilarProductsScanList retval = m_similarProducts;
	if (noExceptionsVal != null) {
	    if (retval == null) {
		m_similarProducts = new SimilarProductsScanList();
	    }
	    retval = m_similarProducts;
	}

	return retval;
    }


    public void setSimilarProducts(SimilarProductsScanList val) {
	m_similarProducts = val;
    }
}
