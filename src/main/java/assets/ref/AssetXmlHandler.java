/*
 * Reads a list of assets from XML with a SAX handler that tracks its position through flags and
 * the objects it is currently building. Each element directly inside the assets element opens one
 * Asset, typed by its tag. Inside an asset, ct and bondContract elements build an Entity: its id
 * comes from the O text, and each rcg child adds a relationship from its rcC and rcM text. Entity
 * elements fill a country code map by id, which a later stk asset reads through its is attribute,
 * so entities must come before the stocks that use them. Element text is gathered in one buffer
 * that is cleared at each element start.
 */
package assets.ref;

import com.ib.jolt.ref.contract.ContractID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jutils.AppUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AssetXmlHandler extends DefaultHandler  {
	//	Data
	private static final String assetsTag = "assets";
	/**
	 * The item and row tags share the value t: as an element inside an asset it marks item text,
	 * and on rcg the same name is read as the attribute holding the relation type.
	 */
	private static final String itemTag = "t";
	private static final String contractTag = "ct";
	private static final String bondContractTag = "bondContract";
	private static final String relationTag = "O";
	private static final String rcgTag = "rcg";
	private static final String rcCTag = "rcC";
	private static final String rcMTag = "rcM";
	private static final String rowTag = "t";
	private static final String pvTag = "PV";
	private static final String svTag = "SV";
	private static final String volTag = "vol";
	private static final String entityTag = "entity";
	private static final String idAttr = "id";
	private static final String countryCodeTag = "countryCode";
	private static final String isAttr = "is";
    
	/**
	 * Set at the assets start and again at each asset end, so the next element opened inside
	 * assets starts a new asset; cleared as soon as that asset opens.
	 */
	private boolean inAssets = false;
	private boolean inItem = false;
    private boolean inOwner = false;
    private boolean inRcC = false;
    private boolean inRcM = false;
    private boolean inCountryCode = false;
    /**
     * Tag of the asset being read; while it is null, startElement ignores item, contract and vol
     * elements.
     */
    private String currentElement = null;
    
    private List<Asset> assetList = new ArrayList<Asset>();
    private Asset currentAsset = null;
    private Entity currentEntity = null;

    /**
     * Set at an rcg start and cleared at its end; while it is null, rcC and rcM are ignored at
     * both start and end.
     */
    private ContractRelationship.RelationType relationType = null;
    private ContractID contractId = null;
    /**
     * Reset to NaN at each rcg start, so a relationship without an rcM element keeps NaN.
     */
    private double multiplier;
    
    //	Country code by entity id
    private Map<String,String> valueByKey = new HashMap<String,String>();
    /**
     * Id of the open entity element; countryCode text is recorded only while it is set.
     */
    private String currentKey = null;

    //	Text of the current element, gathered across character callbacks
    private final StringBuilder text = new StringBuilder();

    //	Ctor
    private AssetXmlHandler() {
        // Instances are made only by parse, one per document, because the asset list and other
        // state are never reset.
        super();
    }
    
    /** Reads the assets of an XML document. */
    static List<Asset> parse(java.io.InputStream in) throws Exception {
        AssetXmlHandler handler = new AssetXmlHandler();
        // The parser drives the callbacks below; a SAX error or an exception thrown from them ends
        // the call without a result.
        javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        return handler.getAssets();
    }

    public List<Asset> getAssets() {
        // Callers get a read-only view of the handler's own list.
        return Collections.unmodifiableList(assetList);
    }
    
    //	Overridden
    @Override
    public void startElement(String elemNS, String elemName, String sName, Attributes attrs) throws SAXException {
        // Because the buffer is cleared here, it holds only the text since the latest start tag.
        text.setLength(0);
        if(assetsTag.equals(sName)) {
            inAssets = true;
            return;
        }
        // Entity and countryCode are matched before the asset checks, so they never open an asset,
        // even directly inside assets.
        if(entityTag.equals(sName)) {
            currentKey = attrs.getValue(idAttr);
            return;
        }
        if(countryCodeTag.equals(sName) && currentKey != null) {
            inCountryCode = true;
            return;
        }
        if(inAssets) {
            //  the first element inside "assets" opens a new asset
            currentElement = sName;
            currentAsset = new Asset();
            Asset.setType(currentAsset, sName);
            inAssets = false;
            assetList.add(currentAsset);

            //  stocks refer to their entity by id; take the entity's country code
            if(!"stk".equals(currentElement)) return;
            String attrId = attrs.getValue(isAttr);
            if(attrId != null) {
                Asset.setCountryCode(currentAsset, valueByKey.get(attrId));
            }
            return;
        }
        if(currentElement == null) return;
        if(itemTag.equals(sName)) {
            inItem = true;
            return;
        }
        if(isContractTag(sName)) {
            currentEntity = new Entity();
            return;
        }
        // Outside a contract only vol matters, and it marks the asset; the relation tags below are
        // read only within ct or bondContract.
        if(currentEntity == null) {
            if(volTag.equals(sName)) {
                Asset.setVol(currentAsset, true);
            }
            return;
        }
        if(relationTag.equals(sName)) {
            inOwner = true;
        }
        else if(rcgTag.equals(sName)) {
            String value = attrs.getValue(rowTag);
            // Starting from the invalid id lets the rcg end skip any relationship whose rcC never
            // supplied a contract id.
            contractId = ContractID.INVALID_CONID;
            multiplier = Double.NaN;
            if(pvTag.equals(value)) {
                relationType = ContractRelationship.RelationType.PriceVariate;
            }
            else if(svTag.equals(value)) {
                relationType = ContractRelationship.RelationType.StatisticalVariate;
            }
            else {
                // After the warning, an unrecognised type is still kept as Unknown, so such
                // relationships are added too.
                AppUtils.warn("Warn! Unknown relation type! " + Entity.getContractId(currentEntity) + " / " + value);
                relationType = ContractRelationship.RelationType.Unknown;
            }
        }
        if(relationType == null) return;
        if(rcCTag.equals(sName)) {
            inRcC = true;
        }
        else if(rcMTag.equals(sName)) {
            inRcM = true;
        }
    }
    
    @Override
    public void endElement(String elemNS, String elemName, String sName) throws SAXException {
        // This match ignores case, unlike the assets check at element start.
        if(assetsTag.equalsIgnoreCase(sName)) {
            inAssets = false;
            currentElement = null;
        }
        else if(currentElement != null && currentElement.equals(sName)) {
            //  the asset is done; the next element inside "assets" opens another one
            currentElement = null;
            inAssets = true;
        }
        else if(itemTag.equals(sName)) {
            inItem = false;
        }
        else if(isContractTag(sName)) {
            if(currentAsset != null) {
                // The contract is keyed by the id read from its O element.
                Asset.getContracts(currentAsset).put(Entity.getContractId(currentEntity), currentEntity);
            }
            currentEntity = null;
        }
        else if(relationTag.equals(sName)) {
            inOwner = false;
            if(currentEntity != null && text.length() > 0) {
                // The O text must be a decimal int; anything else throws NumberFormatException out
                // of the parse.
                Entity.setContractId(currentEntity, parseContractId(text.toString().toCharArray(), 0, text.length()));
            }
        }
        else if(rcgTag.equals(sName)) {
            //  we are done with the relationship
            if(relationType != null && contractId != null && !ContractID.INVALID_CONID.equals(contractId)) {
                // Example: rcg with t=PV, rcC 42 and rcM 100 adds a PriceVariate relationship from
                // this contract to 42 with multiplier 100.
                Entity.addRelationship(currentEntity, new ContractRelationship(relationType, Entity.getContractId(currentEntity), contractId, multiplier));
            }
            relationType = null;
            contractId = null;
        }
        else if(entityTag.equals(sName)) {
            currentKey = null;
            inCountryCode = false;
        }
        else if(countryCodeTag.equals(sName)) {
            inCountryCode = false;
        }

        // The ends of rcC and rcM are handled here, and only while an rcg is open.
        if(relationType == null) return;
        if(rcCTag.equals(sName)) {
            if(inRcC && text.length() > 0) {
                contractId = parseContractId(text.toString().toCharArray(), 0, text.length());
            }
            inRcC = false;
        }
        else if(rcMTag.equals(sName)) {
            if(inRcM && text.length() > 0) {
                try {
                    // A bad multiplier only logs a warning and keeps the NaN set at the rcg start.
                    multiplier = Double.parseDouble(text.toString());
                }
                catch(NumberFormatException e) {
                    AppUtils.warn("Warn! Invalid multiplier format! (" + currentEntity.getDescription() + "): " + text);
                }
            }
            inRcM = false;
        }
    }

    @Override
    public void characters(char[] cs, int start, int length) throws SAXException {
        // The item text is pushed to the asset on every callback, so the asset ends with the whole
        // text even when the parser splits it into chunks.
        if(inItem && currentAsset != null) {
            text.append(cs, start, length);
            Asset.setText(currentAsset, text.toString());
            return;
        }
        if(inOwner && currentEntity != null) {
            text.append(cs, start, length);
            return;
        }
        if(inRcC) {
            text.append(cs, start, length);
            return;
        }
        if(inRcM) {
            text.append(cs, start, length);
            return;
        }
        // The country code is stored under the entity id on every callback, and each later chunk
        // overwrites the entry with the longer text.
        if(inCountryCode) {
            text.append(cs, start, length);
            valueByKey.put(currentKey, text.toString());
        }
    }
    
    private boolean isContractTag(String elemName) {
        return contractTag.equals(elemName) || bondContractTag.equals(elemName);
    }
    
    private ContractID parseContractId(char[] cs, int start, int length) {
        // A non-numeric or out-of-range id throws NumberFormatException from parseInt.
        return new ContractID(Integer.parseInt(new String(cs, start, length)));
    }
}
