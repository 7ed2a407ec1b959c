// Stand-in for the lorvonix advert library's dialog log contract.
package com.lorvonix.lib.advert.data.log;

import com.lorvonix.lib.advert.data.Advertisement;

public interface IAdLog {
    void reportView(Advertisement advertisement);

    void reportClose(Advertisement advertisement, int reason);
}
