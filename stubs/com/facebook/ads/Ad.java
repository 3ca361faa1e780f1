// Stand-in for the Facebook Audience Network SDK's Ad: the type the listener callbacks name.
package com.facebook.ads;

public interface Ad {
}
