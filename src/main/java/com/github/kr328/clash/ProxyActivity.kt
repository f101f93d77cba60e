/*
 * Everything runs in one coroutine: the view is built and shown only after queryProxies returns
 * from the IO dispatcher, so the screen starts empty. It then waits for the first request from the
 * menu, selects that proxy and finishes; later requests are never read.
 */
package com.github.kr328.clash

import android.os.Bundle
import com.github.kr328.clash.design.ProxyDesign
import kotlinx.coroutines.launch

/** Lists the loaded profile's proxies; the one chosen is selected and the screen closes. */
class ProxyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch {
            val design = ProxyDesign(this@ProxyActivity, withClash { queryProxies() })
            design.button.setOnClickListener(MainActivityLambda1(2, design))
            setContentView(design.root)
            // receive suspends until a proxy is chosen; if the activity is destroyed first, the
            // cancelled scope ends the wait and nothing is selected.
            val request = design.requests.receive() as ProxyDesign.Request
            withClash { select(request.proxy) }
            finish()
        }
    }
}
