// Stand-in for Conceal's com.facebook.crypto.Crypto, over javax.crypto's AES/GCM as Conceal's own
// cipher is AES/GCM: the output is a version byte, a cipher id byte, a 12-byte IV, then the
// ciphertext with its 16-byte tag. The two header bytes and the entity's name are authenticated
// with the data, so a file altered or read under another entity fails to decrypt (IOException).
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Only isAvailable, getCipherInputStream and encrypt are here; Conceal's Crypto also has
 * getCipherOutputStream, decrypt and the MAC streams.
 */
public class Crypto {

    private static final byte VERSION = 1;
    private static final byte CIPHER_ID = 1;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final KeyChain keyChain;
    private final NativeCryptoLibrary nativeCryptoLibrary;
    private final SecureRandom random = new SecureRandom();

    public Crypto(KeyChain keyChain, NativeCryptoLibrary nativeCryptoLibrary) {
        this.keyChain = keyChain;
        this.nativeCryptoLibrary = nativeCryptoLibrary;
    }

    public boolean isAvailable() {
        try {
            nativeCryptoLibrary.ensureCryptoLoaded();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public InputStream getCipherInputStream(InputStream cipherStream, Entity entity)
            throws IOException, CryptoInitializationException, KeyChainException {
        DataInputStream in = new DataInputStream(cipherStream);
        byte version = in.readByte();
        byte cipherId = in.readByte();
        if (version != VERSION || cipherId != CIPHER_ID) {
            throw new IOException("Unexpected crypto header " + version + "/" + cipherId);
        }
        byte[] iv = new byte[IV_LENGTH];
        in.readFully(iv);
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, iv, entity);
        return new CipherInputStream(in, cipher);
    }

    public byte[] encrypt(byte[] plainTextBytes, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        // The IV comes from this class's own SecureRandom, whereas Conceal takes it from the
        // KeyChain's getNewIV().
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, entity);
        byte[] cipherText;
        try {
            cipherText = cipher.doFinal(plainTextBytes);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        byte[] out = new byte[2 + IV_LENGTH + cipherText.length];
        out[0] = VERSION;
        out[1] = CIPHER_ID;
        System.arraycopy(iv, 0, out, 2, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, 2 + IV_LENGTH, cipherText.length);
        return out;
    }

    private Cipher cipher(int mode, byte[] iv, Entity entity)
            throws CryptoInitializationException, KeyChainException {
        nativeCryptoLibrary.ensureCryptoLoaded();
        byte[] key = keyChain.getCipherKey();
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(new byte[] {VERSION, CIPHER_ID});
            cipher.updateAAD(entity.getBytes());
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
    }
}
