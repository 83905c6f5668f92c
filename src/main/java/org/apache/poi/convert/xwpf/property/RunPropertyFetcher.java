/*
 * Reads character formatting for text runs from a CTRPr and exposes it through the run-property
 * getters. Each getter reads only the first element of the matching child array and returns null
 * when that array is empty, except emphasis, underline pattern and underline theme colour, which
 * fall back to a NONE constant. Values are converted as they are read: spacing to pixels, width
 * scale to a fraction, and highlight to its string name. getCTBorder(true) and getUnderlineColor
 * can add child elements to the wrapped rpr.
 */
package org.apache.poi.convert.xwpf.property;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.HexDump;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnderline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STThemeColor;

/**
 * {@link IRunPropertyFetcher} implementation for text content.
 * <p> See {@link CTRPr}.</p>
 */
public class RunPropertyFetcher extends AbstractRunPropertyFetcher {
	private CTRPr rpr;

	/**
	 * Rejects a null rpr with NullPointerException, so the getters can use the field directly.
	 */
	public RunPropertyFetcher(CTRPr rpr) {
		this.rpr = rpr;
		if (rpr == null) {
			throw new NullPointerException("pr is null");
		}
	}
	
	/**
	 * Returns the first u element. When there is none, it adds a new one if create is true and
	 * otherwise returns null.
	 */
	private CTUnderline getCTUnderline(boolean create) {
		return (rpr.sizeOfUArray() > 0) ? rpr.getUArray(0) : (create ? rpr.addNewU() : null);
	}
	
	/**
	 * Returns the first bdr element. With create true and no bdr present, it appends a new one to
	 * rpr.
	 */
	public CTBorder getCTBorder( boolean create ) {
		CTBorder border= rpr.sizeOfBdrArray() > 0? rpr.getBdrArray(0): null;
		if(create && border==null) {
			border = rpr.addNewBdr();
		}
		return border;
	}

	@Override
	public CTBorder[] getCTBorders() {
		// An empty bdr array returns null, not an empty array.
		if( rpr.sizeOfBdrArray()<=0 ) {
			return null;
		}
		return rpr.getBdrArray();
	}

	@Override
	public CTLanguage getCTLang() {
		return rpr.sizeOfLangArray() > 0 ? rpr.getLangArray(0) : null;
	}

	@Override
	public UnitValue getCharacterSpacing() {
		if (rpr.sizeOfSpacingArray() == 0) {
			return null;
		}
		// The chain goes EMU to twips to points (divide by 20) to pixels. For example, 60 twips
		// gives 3.0 pt and 4.0 px.
		double val = (double) Units.toDXA(POIXMLUnits.parseLength(rpr.getSpacingArray(0).xgetVal())) / 20.0;
		return UnitValue.fromPX(Units.pointsToPixel(val));
	}

	@Override
	public String getColor() {
		if (rpr.sizeOfColorArray() > 0) {
			XmlAnySimpleType xtype = rpr.getColorArray(0).xgetVal();
			if (xtype != null) {
				return xtype.getStringValue();
			}
		}
		return null;
	}

	@Override
	public CTEm getEm() {
		return rpr.sizeOfEmArray() > 0 ? rpr.getEmArray(0) : null;
	}

	@Override
	public STEm.Enum getEmphasisMark() {
		// An absent em element or a null value both resolve to STEm.NONE.
		CTEm em = (rpr.sizeOfEmArray() > 0) ? rpr.getEmArray(0) : null;
		if (WordToHtmlUtils.isNull(em))
			return STEm.NONE;

		STEm.Enum val = em.getVal();
		return WordToHtmlUtils.isNull(val) ? STEm.NONE : val;
	}

	@Override
	public Integer getKerning() {
		if (rpr.sizeOfKernArray() == 0) {
			return null;
		}
		// The parsed length is cast to int as is.
		return (int) POIXMLUnits.parseLength(rpr.getKernArray(0).xgetVal());
	}

	@Override
	public String getLang() {
		return (rpr == null || rpr.sizeOfLangArray() == 0) ? null : rpr.getLangArray(0).getVal();
	}

	@Override
	public CTFonts getRFonts() {
		return rpr.sizeOfRFontsArray() > 0 ? rpr.getRFontsArray(0) : null;
	}

	@Override
	public CTHpsMeasure getSz() {
		return rpr.sizeOfSzArray() > 0 ? rpr.getSzArray(0) : null;
	}

	@Override
	public CTHpsMeasure getSzCs() {
		return rpr.sizeOfSzCsArray() > 0 ? rpr.getSzCsArray(0) : null;
	}

	@Override
	public String getTextHighlightColor() {
		if (rpr.sizeOfHighlightArray() <= 0) {
			return null;
		}
		// A highlight of STHighlightColor.NONE counts as no colour and gives null. Other values
		// give the enum's string form, such as "yellow".
		StringEnumAbstractBase val = rpr.getHighlightArray(0).getVal();
		return (!WordToHtmlUtils.isNull(val) && val != STHighlightColor.NONE) ? val.toString() : null;
	}

	@Override
	public UnitValue getTextScale() {
		if (rpr.sizeOfWArray() == 0) {
			return null;
		}
		int val = POIXMLUnits.parsePercent(rpr.getWArray(0).xgetVal());
		// Dividing by 100000 maps a parsed 100000 to 1.0. Zero gives null.
		return val != 0 ? UnitValue.fromNum((double) val / 100000.0) : null;
	}

	@Override
	public UnderlinePatterns getUnderline() {
		// Starts from NONE, so a missing u element or a u without a value reports no underline.
		// Otherwise the schema enum's int value is mapped through UnderlinePatterns.valueOf.
		UnderlinePatterns pattern = UnderlinePatterns.NONE;
		CTUnderline underline = getCTUnderline(false);
		if (underline != null) {
			StringEnumAbstractBase base = underline.getVal();
			if (base != null) {
				pattern = UnderlinePatterns.valueOf(base.intValue());
			}
		}
		return pattern;
	}

	@Override
	public String getUnderlineColor() {
		// Passes create as true, so a missing u element is added to rpr before the default "auto"
		// is returned.
		CTUnderline underline = getCTUnderline(true);
		Object val = underline.getColor();
		String color = "auto";
		if (val != null) {
			if (val instanceof String) {
				color = (String) val;
			} else {
				byte[] arr = (byte[]) val;
				// Byte-array colours become six hex digits from the first three bytes, two per
				// byte.
				color = HexDump.toHex(arr[0]) + HexDump.toHex(arr[1]) + HexDump.toHex(arr[2]);
			}
		}
		return color;
	}

	@Override
	public STThemeColor.Enum getUnderlineThemeColorEnum() {
		CTUnderline underline = getCTUnderline(false);
		// A missing u element gives STThemeColor.NONE.
		return (underline != null) ? underline.getThemeColor() : STThemeColor.NONE;
	}

	@Override
	public STVerticalAlignRun.Enum getVerticalAlignment() {
		CTVerticalAlignRun align = (rpr.sizeOfVertAlignArray() > 0) ? rpr.getVertAlignArray(0) : null;
		return (!WordToHtmlUtils.isNull(align)) ? align.getVal() : null;
	}

	@Override
	public Boolean isBold() {
		// parseOnOff reads the first b element. Null means the run leaves bold unset, which
		// differs from an explicit false.
		return rpr.sizeOfBArray() > 0 ?  POIXMLUnits.parseOnOff(rpr.getBArray(0)) : null;
	}

	@Override
	public Boolean isCapitalized() {
		return rpr.sizeOfCapsArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getCapsArray(0)) : null;
	}

	@Override
	public Boolean isDoubleStrikeThrough() {
		return rpr.sizeOfDstrikeArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getDstrikeArray(0)) : null;
	}

	@Override
	public Boolean isEmbossed() {
		return rpr.sizeOfEmbossArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getEmbossArray(0)) : null;
	}

	@Override
	public Boolean isHighlighted() {
		// This has three outcomes: null with no highlight element, false when the value is null or
		// NONE, and true for any other colour.
		if (rpr.sizeOfHighlightArray() == 0) {
			return null;
		}
		STHighlightColor.Enum val = rpr.getHighlightArray(0).getVal();
		return val != null && val != STHighlightColor.NONE;
	}

	@Override
	public Boolean isImprinted() {
		return rpr.sizeOfImprintArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getImprintArray(0)) : null;
	}

	@Override
	public Boolean isItalic() {
		return rpr.sizeOfIArray() > 0 ?  POIXMLUnits.parseOnOff(rpr.getIArray(0)) : null;
	}

	@Override
	public Boolean isShadowed() {
		return rpr.sizeOfShadowArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getShadowArray(0)) : null;
	}

	@Override
	public Boolean isSmallCaps() {
		return rpr.sizeOfSmallCapsArray() > 0 ?  POIXMLUnits.parseOnOff(rpr.getSmallCapsArray(0)) : null;
	}

	@Override
	public Boolean isStrikeThrough() {
		// Single strike only. Double strike is read separately from the dstrike array.
		return rpr.sizeOfStrikeArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getStrikeArray(0)) : null;
	}

	@Override
	public Boolean isVanish() {
		return rpr==null ? null : rpr.sizeOfVanishArray() > 0 ? POIXMLUnits.parseOnOff(rpr.getVanishArray(0)) : null;
	}

}
