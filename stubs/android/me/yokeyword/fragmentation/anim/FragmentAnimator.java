// Stand-in for Fragmentation's FragmentAnimator. The app only passes it around; this stand-in runs no
// fragment animations, so it carries none.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
