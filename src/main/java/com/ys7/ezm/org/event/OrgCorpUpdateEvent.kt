/*
 * Event that carries an updated MtCorporation, exposed as the read-only corporation property.
 */
package com.ys7.ezm.org.event

import com.ys7.ezm.http.response.bean.MtCorporation

class OrgCorpUpdateEvent(data: MtCorporation) {
    val corporation = data
}
