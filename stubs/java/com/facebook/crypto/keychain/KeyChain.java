// Stand-in for Conceal's com.facebook.crypto.keychain.KeyChain: where Crypto takes its key.
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

public interface KeyChain {

    byte[] getCipherKey() throws KeyChainException;
}
