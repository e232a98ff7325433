/* Stand-in for the Mobile Ads SDK's LoadAdError (obfuscated build): here, always "no fill". */
package k5;

public class m_2 extends a_2 {
}
