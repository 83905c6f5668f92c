package org.apache.poi.convert.xwpf.property;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.style.UnitValue;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;

/**
 * {@link IParagraphPropertyFetcher} based on multiple {@link IParagraphPropertyFetcher} which
 * returns the first entries which is not Null.
 */
public class ParagraphPropertyListFetcher implements IParagraphPropertyFetcher {

	/**
	 * The order matters: for every property, the first fetcher that gives a value wins.
	 */
	private List<IParagraphPropertyFetcher> list = new ArrayList<>();

	/**
	 * Initialize and empty fetchers.
	 */
	public ParagraphPropertyListFetcher() {
	}
	
	/**
	 * Add a {@link IParagraphPropertyFetcher}.
	 * @param fetcher The {@link IParagraphPropertyFetcher}.
	 */
	public void addFetcher(IParagraphPropertyFetcher fetcher) {
		list.add(fetcher);
	}
	
	/**
	 * Add a {@link IParagraphPropertyFetcher} list.
	 * @param list The {@link IParagraphPropertyFetcher} list.
	 */
	public void addFetcher(List<IParagraphPropertyFetcher> list) {
		// Appends after the fetchers already present, so these rank below them. A null list throws
		// NullPointerException.
		this.list.addAll(list);
	}
	
	
	
	

	/**
	 * Create a new {@link ParagraphPropertyListFetcher} with a fetcher list.
	 * 
	 * @param list the {@link IParagraphPropertyFetcher} list.
	 */
	public ParagraphPropertyListFetcher(List<IParagraphPropertyFetcher> list) {
		// The elements are copied into this fetcher's own list, so later changes to the given list
		// do not affect lookups. A null list throws NullPointerException.
		this.list.addAll(list);
	}

	/**
	 * Execute the function on {@link IParagraphPropertyFetcher} list and return the firtst entry which is not null.
	 * 
	 * @param function the {@link Function}.
	 * @return first entry which is not null.
	 */
	private <R> R findFirst(Function<IParagraphPropertyFetcher, R> function) {
		// Fetchers are asked in the order they were added, so earlier ones take priority. A result
		// that WordToHtmlUtils.isNull rejects passes the question on to the next fetcher. An empty
		// list yields null.
		for (IParagraphPropertyFetcher fetcher : list) {
			R result = function.apply(fetcher);
			if (!WordToHtmlUtils.isNull(result)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getAlignment()} result which is not null.
	 */
	@Override
	public ParagraphAlignment getAlignment() {
		return findFirst(IParagraphPropertyFetcher::getAlignment);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getCTBorders()} result which is not null.
	 */
	@Override
	public CTBorder[] getCTBorders() {
		return findFirst(BordersFetcher::getCTBorders);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getCTSpacing()} result which is not null.
	 */
	@Override
	public CTSpacing getCTSpacing() {
		return findFirst(IParagraphPropertyFetcher::getCTSpacing);
	}

	public List<IParagraphPropertyFetcher> getList() {
		// This is the live backing list, so changes made through it alter which fetchers are asked
		// and in what order.
		return list;
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getMarginBottom()} result which is not null.
	 */
	@Override
	public UnitValue getMarginBottom() {
		return findFirst(IParagraphPropertyFetcher::getMarginBottom);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getMarginLeft()} result which is not null.
	 */
	@Override
	public UnitValue getMarginLeft() {
		return findFirst(IParagraphPropertyFetcher::getMarginLeft);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getMarginRight()} result which is not null.
	 */
	@Override
	public UnitValue getMarginRight() {
		return findFirst(IParagraphPropertyFetcher::getMarginRight);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getMarginTop()} result which is not null.
	 */
	@Override
	public UnitValue getMarginTop() {
		return findFirst(IParagraphPropertyFetcher::getMarginTop);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getTextIndent()} result which is not null.
	 */
	@Override
	public UnitValue getTextIndent() {
		return findFirst(IParagraphPropertyFetcher::getTextIndent);
	}

	/**
	 * Returns {@link IParagraphPropertyFetcher#getVerticalAlignment()} result which is not null.
	 */
	@Override
	public TextAlignment getVerticalAlignment() {
		return findFirst(IParagraphPropertyFetcher::getVerticalAlignment);
	}

}
