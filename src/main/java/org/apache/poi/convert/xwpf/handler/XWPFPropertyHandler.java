/*
 * Collects a Word document's core, extended and custom metadata into one string map and writes
 * each entry to the HTML facade as a meta tag. The document's title is written separately as the
 * page title. handleProperties fills an insertion-ordered map in a fixed order: core properties,
 * then extended, then custom. It then reads the title and copies every entry out. The putIfPresent
 * overloads funnel booleans, ints and Optionals into the String version, which is the only place
 * that skips nulls. Dates go through the shared formatter before they are stored.
 */
package org.apache.poi.convert.xwpf.handler;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.htmlgen.PropertyHandler;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.openxml4j.opc.internal.PackagePropertiesPart;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;
import org.openxmlformats.schemas.officeDocument.x2006.extendedProperties.CTProperties;

class XWPFPropertyHandler implements PropertyHandler {
	private XWPFContext context;

	/**
	 * Shared formatter using the default time zone, with a 24-hour, zero-padded pattern, so 2:09
	 * pm becomes 14:09:00. SimpleDateFormat keeps mutable state, so every date formatted by this
	 * handler passes through this one instance.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 添加到map
	 */
	public void putIfPresent(Map<String, String> attrs, String key, boolean value) {
		// A primitive cannot be null, so this overload always adds the entry, as "true" or
		// "false".
		putIfPresent(attrs, key, Boolean.toString(value));
	}

	/**
	 * 添加到map
	 */
	public void putIfPresent(Map<String, String> attrs, String key, int value) {
		// This overload is never skipped either: 0 is stored as "0".
		putIfPresent(attrs, key, Integer.toString(value));
	}

	/**
	 * 添加到map
	 */
	public void putIfPresent(Map<String, String> attrs, String key, Optional<String> value) {
		// An empty Optional adds nothing; a present value still passes the null check of the
		// String overload.
		if (!value.isPresent())
			return;

		putIfPresent(attrs, key, value.get());
	}

	/**
	 * 添加到map
	 */
	public void putIfPresent(Map<String, String> attrs, String key, String value) {
		// Only null is skipped; an empty string is stored. A key already in the map has its value
		// replaced.
		if (value == null)
			return;
		attrs.put(key, value);
	}

	public XWPFPropertyHandler(XWPFContext context) {
		this.context = context;
	}

	/**
	 * Each core getter returns an Optional, and an absent one adds no key. The created,
	 * last-printed and modified dates are stored twice: once formatted under the plain key and
	 * once as the package's raw string under the key ending in "String". The title is not read
	 * here; handleProperties reads it separately.
	 */
	private void readCoreProperties(POIXMLProperties poixmlProperties, Map<String, String> attrs) {
		PackagePropertiesPart props = poixmlProperties.getCoreProperties().getUnderlyingProperties();

		putIfPresent(attrs, "Category", props.getCategoryProperty());
		putIfPresent(attrs, "Category", props.getCategoryProperty());
		putIfPresent(attrs, "ContentStatus", props.getContentStatusProperty());
		putIfPresent(attrs, "ContentType", props.getContentTypeProperty());

		putDateIfPresent(attrs, "Created", props.getCreatedProperty());
		putIfPresent(attrs, "CreatedString", props.getCreatedPropertyString());
		putIfPresent(attrs, "Creator", props.getCreatorProperty());
		putIfPresent(attrs, "Description", props.getDescriptionProperty());
		putIfPresent(attrs, "Identifier", props.getIdentifierProperty());
		putIfPresent(attrs, "Keywords", props.getKeywordsProperty());
		putIfPresent(attrs, "Language", props.getLanguageProperty());
		putIfPresent(attrs, "LastModifiedBy", props.getLastModifiedByProperty());
		putDateIfPresent(attrs, "LastPrinted", props.getLastPrintedProperty());
		putIfPresent(attrs, "LastPrintedString", props.getLastPrintedPropertyString());
		putDateIfPresent(attrs, "Modified", props.getModifiedProperty());
		putIfPresent(attrs, "ModifiedString", props.getModifiedPropertyString());
		putIfPresent(attrs, "Revision", props.getRevisionProperty());
		putIfPresent(attrs, "Subject", props.getSubjectProperty());
		putIfPresent(attrs, "Version", props.getVersionProperty());

	}

	@Override
	public void handleProperties() {
		// Requires context.document to be set before this runs; the facade from context receives
		// all output.
		POIXMLProperties properties = context.document.getProperties();

		// LinkedHashMap keeps read order, so meta tags come out core first, then extended, then
		// custom. A custom property named "Creator" would replace the core value but stay in the
		// core entry's original position.
		LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
		readCoreProperties(properties, attrs);
		readExtendedProperties(properties, attrs);
		readCustomProperties(properties, attrs);

		// The title is read straight from the core part rather than from attrs, so it becomes the
		// page title and is not emitted as a meta tag.
		Optional<String> title = properties.getCoreProperties().getUnderlyingProperties().getTitleProperty();
		HtmlDocumentFacade document = context.getDocumentFacade();

		if (title.isPresent()) {
			document.setTitle(title.get());
		}
		// One meta entry per map entry, in the map's iteration order.
		for (Map.Entry<String, String> entry : attrs.entrySet()) {
			document.addMeta(entry.getKey(), entry.getValue());
		}

	}

	/**
	 * An absent date adds nothing; a present one is rendered with the shared pattern before the
	 * String overload stores it.
	 */
	public void putDateIfPresent(Map<String, String> attrs, String key, Optional<Date> value) {
		if (!value.isPresent())
			return;
		putIfPresent(attrs, key, dateFormat.format(value.get()));
	}

	/**
	 * Each custom property becomes one entry keyed by its name. Only the first variant that is set
	 * is used, checked in order: string types, date types, bool, then signed and unsigned
	 * integers, floats and decimal. For example, a property holding i4 42 is stored as "42".
	 */
	public void readCustomProperties(POIXMLProperties properties, Map<String, String> attrs) {

		// 自定义属性
		for (CTProperty customProperty : properties.getCustomProperties().getUnderlyingProperties()
				.getPropertyList()) {

			// String 类型
			String value = null;
			if (customProperty.isSetLpwstr())
				value = customProperty.getLpwstr();

			else if (customProperty.isSetLpstr())
				value = customProperty.getLpstr();

			else if (customProperty.isSetDate())
				value = customProperty.getDate().toString();

			else if (customProperty.isSetFiletime())
				value = customProperty.getFiletime().toString();

			// number type
			else if (customProperty.isSetBool())
				value = Boolean.toString(customProperty.getBool());

			else if (customProperty.isSetI1())
				value = Integer.toString(customProperty.getI1());

			else if (customProperty.isSetI2())
				value = Integer.toString(customProperty.getI2());

			else if (customProperty.isSetI4())
				value = Integer.toString(customProperty.getI4());

			else if (customProperty.isSetI8())
				value = Long.toString(customProperty.getI8());

			else if (customProperty.isSetInt())
				value = Integer.toString(customProperty.getInt());

			else if (customProperty.isSetUi1())
				value = Integer.toString(customProperty.getUi1());

			else if (customProperty.isSetUi2())
				value = Integer.toString(customProperty.getUi2());

			else if (customProperty.isSetUi4())
				value = Long.toString(customProperty.getUi4());

			else if (customProperty.isSetUi8())
				value = customProperty.getUi8().toString();

			else if (customProperty.isSetUint())
				value = Long.toString(customProperty.getUint());

			else if (customProperty.isSetR4())
				value = Float.toString(customProperty.getR4());

			else if (customProperty.isSetR8())
				value = Double.toString(customProperty.getR8());

			else if (customProperty.isSetDecimal()) {
				BigDecimal decimal = customProperty.getDecimal();
				// toPlainString avoids exponent notation, so a decimal of 1E+3 is stored as
				// "1000"; a null decimal leaves the value null.
				value = decimal == null ? null : decimal.toPlainString();
			}
			else
				value = "(not implemented!)";

			// Written with put rather than putIfPresent, so a null value is stored as is. Two
			// custom properties with the same name keep only the later value.
			attrs.put(customProperty.getName(), value);
		}
	}

	/**
	 * The count getters resolve to the int overload and the two flag getters to the boolean
	 * overload, so those keys are always written. The string getters are skipped when null.
	 */
	public void readExtendedProperties(POIXMLProperties properties, Map<String, String> attrs) {
		// 扩展属性
		CTProperties props = properties.getExtendedProperties().getUnderlyingProperties();

		putIfPresent(attrs, "Application", props.getApplication());
		putIfPresent(attrs, "AppVersion", props.getAppVersion());
		putIfPresent(attrs, "Characters", props.getCharacters());
		putIfPresent(attrs, "CharactersWithSpaces", props.getCharactersWithSpaces());
		putIfPresent(attrs, "Company", props.getCompany());
		putIfPresent(attrs, "HyperlinkBase", props.getHyperlinkBase());
		putIfPresent(attrs, "HyperlinksChanged", props.getHyperlinksChanged());
		putIfPresent(attrs, "Lines", props.getLines());
		putIfPresent(attrs, "LinksUpToDate", props.getLinksUpToDate());
		putIfPresent(attrs, "Manager", props.getManager());
		putIfPresent(attrs, "Pages", props.getPages());
		putIfPresent(attrs, "Paragraphs", props.getParagraphs());
		putIfPresent(attrs, "PresentationFormat", props.getPresentationFormat());
		putIfPresent(attrs, "Template", props.getTemplate());
		putIfPresent(attrs, "TotalTime", props.getTotalTime());
	}
}
