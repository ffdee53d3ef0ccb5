/*
 * Holds fixed sets of ZXing barcode formats and turns a list of format names, or a mode string,
 * into one of them.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * 二维码数据格式类
 */

final class DecodeFormats {
	private DecodeFormats() {}
	private static final Pattern commaPattern = Pattern.compile(",");
	static final Collection qrCodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
	static final Collection dataMatrixFormats = EnumSet
			.of(BarcodeFormat.DATA_MATRIX);
	static final Collection productFormats = EnumSet.of(BarcodeFormat.UPC_A,
			BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
			BarcodeFormat.RSS_14);
	static final Collection oneDFormats = EnumSet.of(BarcodeFormat.CODE_39,
			BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
			BarcodeFormat.CODABAR);

	static {
		// Product formats are merged in once when the class loads, so oneDFormats holds ten
		// formats in all.
		oneDFormats.addAll(productFormats);
	}

	/**
	 * Explicit names win. If any name matches no BarcodeFormat constant, the whole list is ignored
	 * and decodeMode is tried instead. An empty list gives an empty set, and an unknown or null
	 * mode yields null.
	 */
	private static Collection parseDecodeFormats(
			Iterable scanFormats, String decodeMode) {
		if (scanFormats != null) {
			Collection formats = EnumSet.noneOf(BarcodeFormat.class);
			try {
				for (String format : (Iterable<String>) scanFormats) {
					formats.add(BarcodeFormat.valueOf(format));
				}
				return formats;
			} catch (IllegalArgumentException iae) {
				// ignore it then
			}
		}
		if (decodeMode != null) {
			if ("PRODUCT_MODE".equals(decodeMode)) {
				return productFormats;
			}
			if ("QR_CODE_MODE".equals(decodeMode)) {
				return qrCodeFormats;
			}
			if ("DATA_MATRIX_MODE".equals(decodeMode)) {
				return dataMatrixFormats;
			}
			if ("ONE_D_MODE".equals(decodeMode)) {
				return oneDFormats;
			}
		}
		return  null;
	}
}
