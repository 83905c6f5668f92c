/*
 * Translates AWT compositing rules to Android Xfermodes and back. AWT to Android goes through
 * sun.java2d CompositeType, matching each type to the PorterDuff mode of the same name; Android to
 * AWT first recovers the PorterDuff.Mode held inside an Xfermode by reflection, then picks the
 * matching AlphaComposite. Any mode these mappings do not handle, and any failed lookup, falls
 * back to SRC_OVER.
 */
package com.drarorix.android.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import com.vallezo.common.util.ReflectUtils;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.util.concurrent.atomic.AtomicReference;

import sun.java2d.loops.CompositeType;
import sun.java2d.loops.XORComposite;

public class XfermodeUtils
{
	public static Xfermode convertCompositeToXfermode(Composite composite)
	{
		// Checked in order: AlphaComposite, then XORComposite mapped to XOR; any other Composite,
		// including null, gives SRC_OVER.
		if (composite instanceof AlphaComposite)
		{
			return convertCompositeToXfermode( (AlphaComposite)composite );
		}
		if (composite instanceof XORComposite)
		{
			return new PorterDuffXfermode( PorterDuff.Mode.XOR );
		}
		return new PorterDuffXfermode( PorterDuff.Mode.SRC_OVER );
	}
	
	public static Xfermode convertCompositeToXfermode( AlphaComposite composite)
	{
		CompositeType type = CompositeType.forAlphaComposite(composite);
		// The NoEa and plain variants of a type map to the same mode, and a PorterDuffXfermode
		// holds only a mode, so the composite's alpha value is not carried over; types not listed
		// keep SRC_OVER.
		PorterDuff.Mode mode = PorterDuff.Mode.SRC_OVER;
		if (type == CompositeType.Clear)
		{
			mode = PorterDuff.Mode.CLEAR;
		}
		else
		if (type == CompositeType.SrcNoEa)
		{
			mode = PorterDuff.Mode.SRC;
		}
		else
		if (type == CompositeType.Src)
		{
			mode = PorterDuff.Mode.SRC;
		}
		else
		if (type == CompositeType.Dst)
		{
			mode = PorterDuff.Mode.DST;
		}
		else
		if (type == CompositeType.SrcOverNoEa)
		{
			mode = PorterDuff.Mode.SRC_OVER;
		}
		else
		if (type == CompositeType.SrcOver)
		{
			mode = PorterDuff.Mode.SRC_OVER;
		}
		else
		if (type == CompositeType.DstOver)
		{
			mode = PorterDuff.Mode.DST_OVER;
		}
		else
		if (type == CompositeType.SrcIn)
		{
			mode = PorterDuff.Mode.SRC_IN;
		}
		else
		if (type == CompositeType.DstIn)
		{
			mode = PorterDuff.Mode.DST_IN;
		}
		else
		if (type == CompositeType.SrcOut)
		{
			mode = PorterDuff.Mode.SRC_OUT;
		}
		else
		if (type == CompositeType.DstOut)
		{
			mode = PorterDuff.Mode.DST_OUT;
		}
		else
		if (type == CompositeType.SrcAtop)
		{
			mode = PorterDuff.Mode.SRC_ATOP;
		}
		else
		if (type == CompositeType.DstAtop)
		{
			mode = PorterDuff.Mode.DST_ATOP;
		}
		else
		if (type == CompositeType.AlphaXor)
		{
			mode = PorterDuff.Mode.XOR;
		}
		
		return new PorterDuffXfermode( mode );
	}
	
	public static AlphaComposite convertXfermodeToComposite(Xfermode xfermode)
	{
		// Null or non-PorterDuff Xfermodes, an unreadable mode, and modes with no case below (XOR
		// and ADD through LIGHTEN) all return SRC_OVER.
		if (xfermode == null || !(xfermode instanceof PorterDuffXfermode) )
		{
			return AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
		}
		
		PorterDuff.Mode mode = getXfermodeMode(xfermode);
		
		if (mode == null)
		{
			return AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
		}
		
		switch(mode)
		{
			case CLEAR:
				return AlphaComposite.getInstance(AlphaComposite.CLEAR);
			case SRC:
				return AlphaComposite.getInstance(AlphaComposite.SRC);
			case DST:
				return AlphaComposite.getInstance(AlphaComposite.DST);
			case SRC_OVER:
				return AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
			case DST_OVER:
				return AlphaComposite.getInstance(AlphaComposite.DST_OVER);
			case SRC_IN:
				return AlphaComposite.getInstance(AlphaComposite.SRC_IN);
			case DST_IN:
				return AlphaComposite.getInstance(AlphaComposite.DST_IN);
			case SRC_OUT:
				return AlphaComposite.getInstance(AlphaComposite.SRC_OUT);
			case DST_OUT:
				return AlphaComposite.getInstance(AlphaComposite.DST_OUT);
			case SRC_ATOP:
				return AlphaComposite.getInstance(AlphaComposite.SRC_ATOP);
			case DST_ATOP:
				return AlphaComposite.getInstance(AlphaComposite.DST_ATOP);
		}
		return AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
	}
	
	public static PorterDuff.Mode getXfermodeMode(Xfermode xfermode)
	{
	    // Reads the int field porterDuffMode declared on Xfermode through ReflectUtils, which
	    // reports success and stores the value in ref. The int is mapped through the fixed table
	    // below; values outside 0 to 17 or a failed read give null.
	    if (xfermode == null)
	    {
	        return null;
	    }
	    AtomicReference<Object> ref = new AtomicReference<>();
	    if (ReflectUtils.getFieldSafely(ref, Xfermode.class, xfermode, "porterDuffMode"))
	    {
	        int ordinal = (Integer)ref.get();
	        switch(ordinal)
	        {
	        case 0: return PorterDuff.Mode.CLEAR;
	        case 1: return PorterDuff.Mode.SRC;
	        case 2: return PorterDuff.Mode.DST;
	        case 3: return PorterDuff.Mode.SRC_OVER;
	        case 4: return PorterDuff.Mode.DST_OVER;
	        case 5: return PorterDuff.Mode.SRC_IN;
	        case 6: return PorterDuff.Mode.DST_IN;
	        case 7: return PorterDuff.Mode.SRC_OUT;
	        case 8: return PorterDuff.Mode.DST_OUT;
	        case 9: return PorterDuff.Mode.SRC_ATOP;
	        case 10: return PorterDuff.Mode.DST_ATOP;
	        case 11: return PorterDuff.Mode.XOR;
	        case 12: return PorterDuff.Mode.ADD;
	        case 13: return PorterDuff.Mode.MULTIPLY;
	        case 14: return PorterDuff.Mode.SCREEN;
	        case 15: return PorterDuff.Mode.OVERLAY;
	        case 16: return PorterDuff.Mode.DARKEN;
	        case 17: return PorterDuff.Mode.LIGHTEN;
	        }
	    }
		return null;
	}
}
