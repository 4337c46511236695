// Stand-in for AdColony's ad type, handed to AdColonyAdListener's callbacks.
package com.jirbo.adcolony;

public class AdColonyAd {
}
