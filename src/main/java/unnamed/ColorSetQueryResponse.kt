/*
 * Response type whose data payload toColorSets reads as a ColorSetQueryResult.
 */
package unnamed

import com.vallezo.android.sdk.data.common.data.ResponeData

class ColorSetQueryResponse: ResponeData<ColorSetQueryResult>()
